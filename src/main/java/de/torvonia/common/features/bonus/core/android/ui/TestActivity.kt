/*
 * Declares an empty FragmentActivity subclass that adds no behaviour of its own.
 */
package de.torvonia.common.features.bonus.core.android.ui

import androidx.fragment.app.FragmentActivity

class TestActivity : FragmentActivity()
