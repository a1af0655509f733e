// Stand-in for GalleryFinal 1.4's PauseOnScrollListener (cn.finalteam.galleryfinal): pauses and resumes image loading for the picker's grid, which the one-photo picker here does not show.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }

    public abstract void resume();

    public abstract void pause();
}
