// Stand-in for Firebase Components' executor qualifiers (@Background, @Blocking, @Lightweight, @UiThread) under obfuscated names: declarations only.
package P4

annotation class a_2

annotation class b_2

annotation class c_2

annotation class d_2
