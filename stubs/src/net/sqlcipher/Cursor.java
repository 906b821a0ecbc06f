// Stand-in for SQLCipher for Android (net.zetetic, native): its Cursor type, a plain android Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
