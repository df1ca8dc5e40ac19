// Stand-in for an R8 string-concatenation helper (obfuscated N_2, outlined into a datastore class).
package androidx.datastore.preferences.protobuf;

public final class N_2 {
    private N_2() {
    }

    public static String k(int value, String prefix) {
        return prefix + value;
    }
}
