package com.obvivio.basic.activities

import com.obvivio.basic.diy.data.model.NorreLiaMeals
import app.base.rx.ErrorAwareObserver

class MealMapTypeToken : ErrorAwareObserver<HashMap<Int, NorreLiaMeals.Meal>>()
