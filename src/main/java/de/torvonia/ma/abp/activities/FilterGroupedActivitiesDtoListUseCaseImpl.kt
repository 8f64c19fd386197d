/*
 * Splits a flat list of headers, activities and footers into groups, filters each group's
 * activities by the selected categories and gender, and flattens the remaining groups back into
 * one list in input order. The work is deferred: filter only builds the Callable, and grouping,
 * validation and filtering all run on call().
 */
package de.torvonia.ma.abp.activities

import java.util.concurrent.Callable

class FilterGroupedActivitiesDtoListUseCaseImpl {

    data class ActivityGroup(
        val header: ActivityDto.ActivivtyHeader?,
        val activities: Collection<ActivityDto.Activity>,
        val footer: ActivityDto.Footer?
    )

    fun filter(
        activityDTOs: List<ActivityDto>,
        filter: FilterActivitiesSelectionState
    ): Callable<List<ActivityDto>> = Callable {

        val groupedActivities = mutableListOf<ActivityGroup>()
        var activities = mutableListOf<ActivityDto.Activity>()
        var currentHeader: ActivityDto.ActivivtyHeader? = null
        var currentFooter: ActivityDto.Footer? = null
        activityDTOs.forEach { activityDto ->
            // Close the current group once it is complete or a new header starts
            if ((currentHeader != null && currentFooter != null) || (currentHeader != null && currentFooter == null && activityDto is ActivityDto.ActivivtyHeader) || (currentHeader == null && currentFooter != null)
            ) {
                // A group closes when it has both header and footer, when a new header follows a
                // header without a footer, or when a footer came without a header. Activities seen
                // before any header or footer stay pending and join the next header's group.
                groupedActivities.add(ActivityGroup(currentHeader, activities, currentFooter))
                activities = mutableListOf()
                currentHeader = null
                currentFooter = null
            }
            when (activityDto) {
                is ActivityDto.ActivivtyHeader -> {
                    currentHeader = activityDto
                }

                is ActivityDto.Activity -> {
                    if(currentHeader != null) {
                        // Only activities after a header are checked; a category mismatch makes
                        // call() throw IllegalArgumentException instead of returning a list.
                        if((currentHeader as ActivityDto.ActivivtyHeader.Header).category != activityDto.category) {
                            throw IllegalArgumentException("Category of header $currentHeader does not match category of activity $activityDto")
                        }
                    }
                    activities.add(activityDto)
                }

                is ActivityDto.Footer -> {
                    currentFooter = activityDto
                }
            }
        }
        /**
         * The close check runs only when a later item arrives, so the last group is still pending
         * here; an empty input adds no group.
         */
        if (currentHeader != null || activities.isNotEmpty() || currentFooter != null) {
            groupedActivities.add(ActivityGroup(currentHeader, activities, currentFooter))
        }

        /**
         * An activity is kept only if it passes both category checks and the gender check. An
         * empty category selection turns off both category checks, and the two any calls may match
         * different selected entries.
         */
        val filteredActivities = groupedActivities.asSequence().map { group ->
            ActivityGroup(group.header, group.activities.filter { activity ->
                (filter.selectedActivityCategories.isEmpty() || filter.selectedActivityCategories.any { it.activityCategory == activity.category }) &&
                        when (filter.selectedGender) {
                            // With MAN selected, every gender except WOMAN is kept, e.g. ALL;
                            // WOMAN mirrors this.
                            ActivityDto.Gender.MAN -> {
                                activity.gender != ActivityDto.Gender.WOMAN
                            }
                            ActivityDto.Gender.WOMAN -> {
                                activity.gender != ActivityDto.Gender.MAN
                            }
                            ActivityDto.Gender.ALL -> {
                                true
                            }
                        } && (filter.selectedActivityCategories.isEmpty() || filter.selectedActivityCategories.any { it.categoryTitle.isEmpty() || activity.categoryDescription == it.categoryTitle })
            }, group.footer)
        }.filter { group ->
            group.activities.isNotEmpty()
        }.map { group ->
            val resultList = mutableListOf<ActivityDto>()
            // A group that kept at least one activity is emitted with its own header and footer;
            // emptied groups lose theirs too.
            if (group.header != null) {
                resultList.add(group.header)
            }
            resultList.addAll(group.activities)
            if (group.footer != null) {
                resultList.add(group.footer)
            }
            resultList.toList()
        }.toList().flatten()
        filteredActivities
    }
}
