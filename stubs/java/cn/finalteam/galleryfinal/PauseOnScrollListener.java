// Stand-in for GalleryFinal 1.4's PauseOnScrollListener (cn.finalteam.galleryfinal): whether the picker's grid pauses image loading while it scrolls or flings.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();
}
