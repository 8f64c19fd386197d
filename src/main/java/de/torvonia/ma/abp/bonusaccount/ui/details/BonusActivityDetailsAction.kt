/*
 * Defines the inputs of the bonus activity details screen: loading a Nachweis, restoring an
 * earlier state and saving into a Bundle. Each case writes its own equals, hashCode and toString
 * over its one property, so two actions of the same kind match exactly when that property matches
 * by its own equals.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details

import android.os.Bundle

import de.torvonia.ma.abp.odata.model.collection.Nachweis

sealed class BonusActivityDetailsAction {
    class LoadContent(val nachweis: Nachweis) : BonusActivityDetailsAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadContent) return false
            if (nachweis != other.nachweis) return false
            return true
        }

        override fun hashCode(): Int {
            return nachweis.hashCode()
        }

        override fun toString(): String {
            return "LoadContent(nachweis=$nachweis)"
        }
    }

    /**
     * Carries a previously saved state back in; equality follows the equals of
     * BonusActivityDetailsState.
     */
    class RestoreInstanceState(val oldState: BonusActivityDetailsState) : BonusActivityDetailsAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestoreInstanceState) return false
            if (oldState != other.oldState) return false
            return true
        }

        override fun hashCode(): Int {
            return oldState.hashCode()
        }

        override fun toString(): String {
            return "RestoreInstanceState(oldState=$oldState)"
        }
    }

    /**
     * Equality and hashCode delegate to the Bundle, so two actions match only as far as the
     * Bundle's own equals says.
     */
    class SaveInstanceState(val outState: Bundle) : BonusActivityDetailsAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SaveInstanceState) return false
            if (outState != other.outState) return false
            return true
        }

        override fun hashCode(): Int {
            return outState.hashCode()
        }

        override fun toString(): String {
            return "SaveInstanceState(outState=$outState)"
        }
    }
}
