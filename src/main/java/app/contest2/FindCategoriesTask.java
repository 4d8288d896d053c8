package app.contest2;

import android.content.Context;

import app.contest.CategoryInfo;

import io.swagger.client.model.ContestCategoriesResponse;
import io.swagger.client.model.ContestCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve contest categories.
 *
 */

public class FindCategoriesTask extends ContestTask {

    /**
     * Filled with one CategoryInfo per returned category, in response order. It stays empty on
     * failure.
     */
    private final List<CategoryInfo> categories;
    private final int contestId;
    private final int categoryType;
    private final int offset;
    private final int limit;
    private final String searchText;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id to search in.
     * @param categoryType The code of the category type to search for.
     * @param offset The offset for searching.
     * @param limit The maximum number of categories to return.
     * @param searchText The text to search for.
     */
    public FindCategoriesTask(Context context, int contestId, int categoryType, int offset, int limit, String searchText) {
        super(context);
        this.contestId = contestId;
        this.categoryType = categoryType;
        this.offset = offset;
        this.limit = limit;
        // Null search text becomes an empty string, so the request never carries a null search
        // value.
        this.searchText = (searchText == null) ? "" : searchText;
        categories = new ArrayList<>();
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        ContestCategoriesResponse response = contestApi.contestFindCategoriesIdGet(contestId, categoryType, searchText, offset, limit);

        // A missing response or list leaves succeeded unset and the list empty. An empty list
        // still counts as success.
        if ((response == null) || (response.getCategories() == null)) {
            return;
        }

        for (ContestCategory category : response.getCategories()) {
            categories.add(new CategoryInfo(category));
        }

        succeeded = true;
    }


    /**
     * Gets the categories.
     * @return The categories.
     */
    public List<CategoryInfo> getCategories() {
        return categories;
    }
}
