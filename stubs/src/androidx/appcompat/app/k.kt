// Stand-in name for appcompat's AppCompatActivity under its obfuscated name k: the real class.
package androidx.appcompat.app

typealias k = AppCompatActivity
