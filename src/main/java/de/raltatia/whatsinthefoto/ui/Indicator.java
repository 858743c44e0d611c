package de.raltatia.whatsinthefoto.ui;

/**
 * Something shown while work runs and hidden when it is done, e.g. a waiting spinner.
 */
public interface Indicator {
    /**
     * Makes the indicator visible; hide() removes it again.
     */
    void show();

    void hide();
}
