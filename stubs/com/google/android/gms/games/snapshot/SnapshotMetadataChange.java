/*
 * Stand-in for Play Games saved games (com.google.android.gms.games.snapshot.SnapshotMetadataChange):
 * the description a commit gives a saved game (nothing here shows a cover image).
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadataChange {

    private final String description;

    private SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static final class Builder {

        private String description;

        public Builder setCoverImage(Bitmap coverImage) {
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description);
        }
    }
}
