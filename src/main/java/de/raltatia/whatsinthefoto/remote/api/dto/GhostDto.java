/*
 * Wraps a list of integers and renders it as comma-separated text, so [12, 0, 7] becomes "12,0,7".
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

public class GhostDto {

    private final List<Integer> ghost;

    public GhostDto(@NonNull List<Integer> ghost) {
        this.ghost = ghost;
    }

    @Override
    public String toString() {
        return TextUtils.join(",", ghost);
    }

}
