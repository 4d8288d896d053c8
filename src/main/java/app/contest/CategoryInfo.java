/*
 * Read-only view over a ContestCategory that replaces a missing logo with "" and a missing rank
 * with -1, while title and uid are passed through unchanged.
 */
package app.contest;

import android.content.Context;

import io.swagger.client.model.ContestCategory;

public class CategoryInfo {
    private final ContestCategory category;

    public CategoryInfo(ContestCategory category) {
        this.category = category;
    }

    public String getLogo() {
        return category.getLogo() != null ? category.getLogo() : "";
    }

    public String getTitle(Context context) {
        return category.getTitle();
    }

    public int getRank() {
        return category.getRank() != null ? category.getRank() : -1;
    }

    /**
     * Unlike getRank, there is no fallback here, so the uid is expected to be present.
     */
    public int getUid() {
        return category.getUid();
    }
}
