// Stand-in for ExoMedia's renderer/data-source configuration (obfuscated adg): the process-wide data-source provider slot.
package unnamed;

public final class adg {

    private adg() {
    }

    public static class a {
        /** The data-source provider ExoMedia would ask for each address; the stand-in player reads none. */
        public static adg.b d_3;
    }

    public interface b {
        bba.a a(String userAgent);
    }
}
