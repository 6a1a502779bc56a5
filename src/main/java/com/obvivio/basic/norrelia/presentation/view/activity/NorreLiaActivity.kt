package com.obvivio.basic.norrelia.presentation.view.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The DIY diet plan screen (the host of NorreLiaFragment, reached by the deep link
 * "hmein://activity/NorreLiaActivity"). In the build only its class is named: the activity
 * lifecycle helper records sessions on this screen. Its content, NorreLiaFragment with the other
 * norrelia screens, view models and adapters it leans on, is not in the build (see the README).
 */
class NorreLiaActivity : AppCompatActivity()
