/*
 * Wraps a duel outcome and renders it as the lowercase word the API uses: WON becomes "won", LOST
 * becomes "lost", and DRAWN becomes "drawn".
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.entity.Duel;

public class OutcomeDto {

    private final Duel.Result.Outcome outcome;

    public OutcomeDto(@NonNull Duel.Result.Outcome outcome) {
        this.outcome = outcome;
    }

    @Override
    public String toString() {
        final String s;

        switch (outcome) {
            case WON:
                s = "won";
                break;
            case LOST:
                s = "lost";
                break;
            case DRAWN:
                s = "drawn";
                break;
            default:
                // Any other Outcome constant throws when toString is called, so every constant
                // needs its own case here.
                throw new IllegalStateException("unknown outcome " + outcome);
        }

        return s;
    }
}
