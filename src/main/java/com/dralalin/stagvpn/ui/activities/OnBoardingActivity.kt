/*
 * Steps through onboarding pages on a single screen by swapping the image, indicator, heading,
 * body text and button label in place each time the main button is tapped. count tracks the page,
 * changeScreen advances it and rebinds the views, and gotoNext hands off to MainActivity. The
 * second button skips straight to that hand-off. Both exit paths set AppPreferences.isNotFirstTime
 * before leaving.
 */
package com.dralalin.stagvpn.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.databinding.ActivityOnBoardingBinding
import com.dralalin.stagvpn.helper.cache.AppPreferences

class OnBoardingActivity : AppCompatActivity() {

    lateinit var binding : ActivityOnBoardingBinding

    /**
     * This is the page index. changeScreen increments it before the when, so the first tap shows
     * page 1, the second shows page 2, and the third reaches the else branch.
     */
    private var count = 0;

    private fun changeScreen() {

        count++

        when (count) {
            0 -> {
                binding.onBoardImage.setImageResource(R.drawable.icon_onboard_one)
                binding.onBoardIndicator.setImageResource(R.drawable.ic_onboard_indicator_one)
                binding.onBoardHeading.text = getString(R.string.head_onboard_one)
                binding.onBoardText.text = getString(R.string.txt_onboard_one)
                binding.onBoardBtnOne.text = getString(R.string.txt_btn_onboard_one)
            }
            1 -> {
                binding.onBoardImage.setImageResource(R.drawable.icon_onboard_two)
                binding.onBoardIndicator.setImageResource(R.drawable.ic_onboard_indicator_two)
                binding.onBoardHeading.text = getString(R.string.head_onboard_two)
                binding.onBoardText.text = getString(R.string.txt_onboard_two)
                binding.onBoardBtnOne.text = getString(R.string.txt_btn_onboard_two_three)
            }
            2 -> {
                binding.onBoardImage.setImageResource(R.drawable.icon_onboard_three)
                binding.onBoardIndicator.setImageResource(R.drawable.ic_onboard_indicator_three)
                binding.onBoardHeading.text = getString(R.string.head_onboard_three)
                binding.onBoardText.text = getString(R.string.txt_onboard_three)
                binding.onBoardBtnOne.text = getString(R.string.txt_btn_onboard_two_three)
            }
            else -> {
                // Resetting the index before leaving means a reused instance would start again
                // from the beginning.
                count = 0
                AppPreferences.isNotFirstTime = true
                gotoNext()
            }
        }

    }

    private fun gotoNext() {
        startActivity(Intent(this, MainActivity::class.java))
        // The transition must follow startActivity directly to apply to this navigation.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
        // Finishing removes onboarding from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.onBoardBtnOne.setOnClickListener { changeScreen() }
        binding.onBoardBtnTwo.setOnClickListener {
            AppPreferences.isNotFirstTime = true
            gotoNext()
        }

    }
}
