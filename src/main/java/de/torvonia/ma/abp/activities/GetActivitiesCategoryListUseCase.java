package de.torvonia.ma.abp.activities;

/**
 * Use Case for getting a list of Activity Categories
 */
public interface GetActivitiesCategoryListUseCase {
  io.reactivex.Single<java.util.List<CategoryTile>> getCategories();
}
