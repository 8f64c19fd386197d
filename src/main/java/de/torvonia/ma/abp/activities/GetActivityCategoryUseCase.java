/*
 * Looks up an activity's category, category name or icon id by activity id.
 */
package de.torvonia.ma.abp.activities;

public interface GetActivityCategoryUseCase {
  io.reactivex.Single<ActivityCategory> getCategory(int activityId);

  io.reactivex.Single<String> getCategoryName(int activityId);

  io.reactivex.Single<Integer> getIcon(int activityId);
}
