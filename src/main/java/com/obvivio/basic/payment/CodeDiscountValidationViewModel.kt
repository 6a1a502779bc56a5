package com.obvivio.basic.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.UiState
import com.obvivio.basic.plans.discounts.Discount
import com.obvivio.basic.plans.discounts.DiscountRepository
import kotlinx.coroutines.launch

/**
 * The discounts that can be applied to a plan at checkout, fetched from the server; a non-empty
 * list lets the checkout open the discount screen instead of the plain coupon dialog.
 */
class CodeDiscountValidationViewModel : ViewModel() {

    private val discountsState = MutableLiveData<UiState<List<Discount>>>()

    fun getDiscountsState(): LiveData<UiState<List<Discount>>> = discountsState

    fun fetchDiscounts(planId: Int) {
        discountsState.value = UiState.Loading
        viewModelScope.launch {
            discountsState.value = try {
                UiState.Success(DiscountRepository.fetchDiscounts(planId))
            } catch (e: Exception) {
                UiState.Error(message = e.message, exception = e)
            }
        }
    }
}
