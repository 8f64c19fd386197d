/*
 * Enum of state transitions for the bonus account screen, where each constant is a function
 * returning copy() of the given view state with one or two flags changed and every other field
 * kept. The constants fit wherever a (BonusAccountViewState) -> BonusAccountViewState reducer is
 * expected and can be chained. When two applied constants set the same flag, the one applied last
 * decides its value.
 */
package unnamed

import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewState

enum class BonusAccountStateReducer :
    (BonusAccountViewState) -> BonusAccountViewState {
    startAwaitingCode {
        override fun invoke(state: BonusAccountViewState): BonusAccountViewState {
            return state.copy(isAwaitingCode = true)
        }
    },

    stopAwaitingCode {
        override fun invoke(state: BonusAccountViewState): BonusAccountViewState {
            return state.copy(isAwaitingCode = false)
        }
    },

    startSendingAndRefreshing {
        override fun invoke(state: BonusAccountViewState): BonusAccountViewState {
            return state.copy(isSending = true, isRefreshingToken = true)
        }
    },

    /**
     * Yields the same state as startAwaitingCode.
     */
    setAwaitingCode {
        override fun invoke(state: BonusAccountViewState): BonusAccountViewState {
            return state.copy(isAwaitingCode = true)
        }
    },

    /**
     * Yields the same state as stopAwaitingCode.
     */
    clearAwaitingCode {
        override fun invoke(state: BonusAccountViewState): BonusAccountViewState {
            return state.copy(isAwaitingCode = false)
        }
    },

    stopSendingAndRefreshing {
        override fun invoke(state: BonusAccountViewState): BonusAccountViewState {
            return state.copy(isSending = false, isRefreshingToken = false)
        }
    },

    stopRefreshingToken {
        override fun invoke(state: BonusAccountViewState): BonusAccountViewState {
            return state.copy(isRefreshingToken = false)
        }
    },

    stopSending {
        override fun invoke(state: BonusAccountViewState): BonusAccountViewState {
            return state.copy(isSending = false)
        }
    };
}
