package unnamed

import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie

import io.reactivex.functions.Function

/**
 * Finds the [Massnahmenkategorie] with the given id.
 *
 * null if no [Massnahmenkategorie] was found.
 */
class MassnahmenkategorieIdMatcher(private val variant: Int, private val categoryId: Int) :
    Function<List<Massnahmenkategorie>, Massnahmenkategorie?> {

    override fun apply(massnahmenKategorien: List<Massnahmenkategorie>): Massnahmenkategorie? {
        // both variants search the same way
        if (variant != 0 && variant != 1) {
            throw NullPointerException()
        }

        // The first category with a matching id is returned; later entries with the same id are
        // never reached, and an empty list yields null.
        for(category in massnahmenKategorien) {
            if(category.id == this.categoryId) {
                return category
            }
        }

        return null
    }
}
