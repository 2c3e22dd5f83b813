// Stand-in for ExoPlayer's Player (obfuscated apa): only its event-listener interface b.
package unnamed;

public interface apa {

    /** Player.EventListener */
    interface b {
        /** playback state changed */
        void a_(int playbackState);

        void d_();

        void j();

        /** player error */
        void a(apg error);

        void h();

        void g();

        void i();

        void e();

        void f();
    }
}
