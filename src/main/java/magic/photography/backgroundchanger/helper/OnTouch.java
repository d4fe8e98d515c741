package magic.photography.backgroundchanger.helper;

/**
 * Told when a touch starts, so the sticker being edited drops its border.
 */
public interface OnTouch {
    /**
     * Called on each first-finger touch down, before any move.
     */
    void removeBorder();
}
