/*
 * Bundles a SparseArray of AsyncSubjects for ActivityResult, keyed by request code, with an
 * ABPNavigatorBackstackHolder as public properties of an ActivityForResultRxLauncherFactory.
 */
package de.torvonia.ma.abp.core.android.navigation

import android.util.SparseArray

import io.reactivex.subjects.AsyncSubject

class ActivityForResultRxLauncherDynamicBackstackFactory(
    val requestCodeSubjects: SparseArray<AsyncSubject<ActivityResult>>,
    val navigatorBackstackHolder: ABPNavigatorBackstackHolder
) : ActivityForResultRxLauncherFactory
