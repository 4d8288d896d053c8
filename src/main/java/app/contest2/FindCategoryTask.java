package app.contest2;

import android.content.Context;

import app.contest.CategoryInfo;

import io.swagger.client.model.ContestCategory;

/**
 * Task to retrieve info about a contest category.
 *
 */

public class FindCategoryTask extends ContestTask {

    private final int categoryId;
    private CategoryInfo category;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param categoryId The category id to find.
     */
    public FindCategoryTask(Context context, int categoryId) {
        super(context);
        this.categoryId = categoryId;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        // This lookup goes through the contest2 client, not contestApi.
        ContestCategory responseCategory = contest2Api.findCategoryById(categoryId);

        // A null category leaves succeeded unset, and getCategory keeps returning null.
        if (responseCategory == null) {
            return;
        }

        category = new CategoryInfo(responseCategory);

        succeeded = true;
    }


    /**
     * Gets the category.
     * @return The category.
     */
    public CategoryInfo getCategory() {
        return category;
    }
}
