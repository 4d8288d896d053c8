package app.poi;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * DAO of the poi_category table, implemented by poi.CategoryDao_Impl. Depths count from 0: the
 * root categories (no parent_id) are depth 0, and below a parent its direct children are level 0.
 */
public interface CategoryDao {

    /**
     * The largest depth of any category; 0 for an empty table.
     */
    Object getMaxDepth(Continuation<? super Integer> continuation);

    /**
     * The largest level below the parent, its direct children being level 0; 0 when it has none.
     */
    Object getDepth(long parentId, Continuation<? super Integer> continuation);

    /**
     * The categories at the given level below the parent, in section order.
     */
    Object getChildCategories(long parentId, int level, Continuation<? super List<PoiCategory>> continuation);

    /**
     * The categories at the given depth of the whole tree, in section order.
     */
    Object getCategoriesAtDepth(int depth, Continuation<? super List<PoiCategory>> continuation);

    /**
     * Resolves to null when no category has this id.
     */
    Object findById(long id, Continuation<? super PoiCategory> continuation);

    /**
     * The categories whose name is one of the given names, in section order.
     */
    Object getCategories(List<String> names, Continuation<? super List<PoiCategory>> continuation);

    /**
     * The translation key of the category with this name, or null.
     */
    Object getTranslationKey(String name, Continuation<? super String> continuation);

    /**
     * Blocking; an id of 0 lets the database assign one. Returns the row id of the new category.
     */
    long insert(PoiCategory category);
}
