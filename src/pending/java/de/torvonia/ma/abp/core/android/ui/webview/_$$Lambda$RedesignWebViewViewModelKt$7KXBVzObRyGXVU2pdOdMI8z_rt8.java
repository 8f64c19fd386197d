/*
 * Comparator that captures a List and passes each comparison of two Sortable items to the static
 * RedesignWebViewViewModelKt._lambda$sortList$0, along with that list. Its other default methods
 * delegate to static helpers in j$.util.Comparator$_CC. Those helpers supply reversed and the
 * thenComparing variants for this comparator.
 */
package de.torvonia.ma.abp.core.android.ui.webview;

import de.torvonia.ma.abp.core.legacy.sorting.Sortable;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;
import java.util.List;

public final class _$$Lambda$RedesignWebViewViewModelKt$7KXBVzObRyGXVU2pdOdMI8z_rt8 implements Comparator {
    /**
     * Set once at construction and passed unchanged as the first argument of every compare call.
     */
    public final List f$0;

    public _$$Lambda$RedesignWebViewViewModelKt$7KXBVzObRyGXVU2pdOdMI8z_rt8(List list) {
        this.f$0 = list;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments are cast to Sortable, so any other element type throws ClassCastException
        // before the comparison runs.
        return RedesignWebViewViewModelKt._lambda$sortList$0(this.f$0, (Sortable) first, (Sortable) second);
    }

    @Override
    public Comparator reversed() {
        // Passes this comparator to the helper, which builds the reversed ordering.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }
}
