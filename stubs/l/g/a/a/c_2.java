/** Stand-in for the OAID library (not the real library): the OAID result. */
package l.g.a.a;

public interface c_2 {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
