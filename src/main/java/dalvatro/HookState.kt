/*
 * Models the states a hook can show as a sealed interface, so a when over HookState can cover
 * every case without else. Singleton objects mark the loading and empty outcomes, and data classes
 * carry freemium, error and result content. Each state overrides toString with a short label in
 * place of its class name.
 */
package dalvatro

import kotlinx.collections.immutable.ImmutableList
import collections.ImmutableLists
import app.dashboard.items.Cta2 as BrushedCta
import app.dashboard.items.FreemiumTag

sealed interface HookState {
    object LoadingState : HookState {
        override fun toString(): String {
            return "Loading"
        }

        /**
         * A fixed constant keeps the hash the same across runs, and equality stays identity-based
         * because only one instance exists.
         */
        override fun hashCode(): Int {
            return -1144407036
        }
    }

    data class FreemiumState(
        val title: String,
        val subtitle: String,
        val tag: FreemiumTag?,
        val cta: BrushedCta?,
        val freemiumType: String?,
        val userTypeString: String,
    ) : HookState {
        /**
         * Prints Freemium in place of FreemiumState; equals and hashCode are still generated from
         * all six fields.
         */
        override fun toString(): String {
            return "Freemium(title=" + title + ", subtitle=" + subtitle + ", tag=" + tag + ", cta=" + cta +
                ", freemiumType=" + freemiumType + ", userTypeString=" + userTypeString + ")"
        }
    }

    object NoDalvaTroState : HookState {
        override fun toString(): String {
            return "NoDalvaTro"
        }

        override fun hashCode(): Int {
            return 1548527840
        }
    }

    /**
     * Prints as Error(message=...), so the name HookError never appears in the output.
     */
    data class HookError(val message: String) : HookState {
        override fun toString(): String {
            return "Error(message=" + message + ")"
        }
    }


    /**
     * Callers may omit the list, view type and two flags, which default to an empty list,
     * stackable and false. freemiumTag and freemiumType have no defaults and must be passed, even
     * as null.
     */
    data class ResultState(
        val loading: Boolean,
        val slowNetwork: Boolean,
        val showNewInsight: Boolean,
        val loadingText: String,
        val title: String,
        val subtitle: String?,
        val ctaList: ImmutableList<DalvaTro>? = ImmutableLists.empty(),
        val viewType: String = "stackable",
        val isFallBackData: Boolean = false,
        val isLocked: Boolean = false,
        val freemiumTag: FreemiumTag?,
        val freemiumType: String?
    ) : HookState {
        override fun toString(): String {
            return "Result(loading=" + loading + ", slowNetwork=" + slowNetwork + ", showNewInsight=" + showNewInsight +
                ", loadingText=" + loadingText + ", title=" + title + ", subtitle=" + subtitle + ", ctaList=" + ctaList +
                ", viewType=" + viewType + ", isFallBackData=" + isFallBackData + ", isLocked=" + isLocked +
                ", freemiumTag=" + freemiumTag + ", freemiumType=" + freemiumType + ")"
        }
    }
}
