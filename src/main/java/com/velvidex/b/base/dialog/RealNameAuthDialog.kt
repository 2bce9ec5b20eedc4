/*
 * Shows a full-width dialog that the user cannot cancel; it collects a name and an ID number and
 * checks them locally before a network identity check. A click on the submit button tests for
 * blank fields, validates the 18-digit ID, derives the age and rejects anyone under 18; only then
 * does auth call MNet.checkIdentityAuth. A successful result stores a flag and dismisses the
 * dialog, while a failed or unsuccessful result locks the button behind a ten-second countdown.
 * Two phrases in the tip text are styled red and bold.
 */
package com.velvidex.b.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.meltezo.adsdkgroup.utils.Toast
import com.velvidex.b.base.R
import com.velvidex.b.base.utlis.realname.IDCardInfoExtractor
import com.velvidex.b.base.utlis.realname.IDCardValidator
import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog

/**
 * 实名认证弹窗
 */
class RealNameAuthDialog(context: Context) : Dialog(context) {
    /**
     * Submit button, which also shows the countdown; it is assigned in onCreate, so the timer
     * callbacks check it for null.
     */
    private var agreeButton: Button? = null
    private var name: EditText? = null
    private var idCard: EditText? = null
    /**
     * At most one timer is kept: downTimeBt cancels any running one before starting another, so
     * restarts never leave two timers writing to the button.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Pads a number to two digits for the countdown label, e.g. 7 becomes "07" and 12 stays "12".
     */
    private fun append0(t: Int): String {
        val result = StringBuilder()
        if (t < 10) {
            result.append("0")
        }
        result.append(t)
        return result.toString()
    }

    private fun auth() {
        MNet.checkIdentityAuth(
            name?.text.toString(),
            idCard?.text.toString(),
            object : MCallbackNet<RealNameAuthResult>() {
                // A network failure is logged and then handled like a rejected check, by locking
                // the button.
                override fun onFailed(errorCode: Int, errorInfo: String) {
                    MLog.d("cert/match onFailed: $errorCode, $errorInfo")
                    downTimeBt()
                }

                // Any non-blank server message is shown first, whatever the outcome; only success
                // = true closes the dialog.
                override fun onSuccess(result: RealNameAuthResult) {
                    if (result.message.isNotBlank()) {
                        Toast.showOnceLong(result.message)
                    }
                    if (result.success) {
                        // Persists the flag only on a successful check; the dismiss call below is
                        // the only way this dialog closes itself.
                        MStore.putBoolean("has_show_real_name_toast", true)
                        dismiss()
                    } else {
                        downTimeBt()
                    }
                }
            })
    }

    /**
     * Formats remaining milliseconds as mm:ss, taking minutes within the hour and seconds within
     * the minute: 9500 ms gives 0 minutes and 9 seconds, so "00:09".
     */
    private fun timeMS(milliseconds: Long): String {
        val minutes = (milliseconds % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val seconds = (milliseconds % (1000 * 60) / 1000).toInt()
        return append0(minutes) + ":" + append0(seconds)
    }

    /**
     * Runs after a failed or unsuccessful check: it disables the button for 10 seconds and updates
     * its label every second, then restores it.
     */
    fun downTimeBt() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val time = timeMS(millisUntilFinished)
                if (agreeButton != null) {
                    agreeButton!!.text = time
                    agreeButton!!.isEnabled = false
                }
            }

            // Restores the submit label and re-enables the button so the user can try again.
            override fun onFinish() {
                if (agreeButton != null) {
                    agreeButton!!.text = "提交"
                    agreeButton!!.isSelected = true
                    agreeButton!!.isEnabled = true
                }
            }
        }
        countDownTimer!!.start()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_real_name_auth_dialog)
        // Back presses and outside touches cannot close the dialog; it closes only through dismiss
        // after a successful check.
        setCancelable(false)
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            it.setGravity(Gravity.CENTER)
            // Transparent window background, so only the layout's own drawing is visible around
            // the content.
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        agreeButton = findViewById(R.id.tv_agree_continue)
        name = findViewById(R.id.editText_name)
        idCard = findViewById(R.id.editText_id_card)

        // Checks run in order and stop at the first failure: blank name, blank ID, invalid
        // 18-digit ID, age under 18; only input that passes all four reaches auth.
        agreeButton?.setOnClickListener {
            if (name?.text.toString().isBlank()) {
                MToast.showLong("请输入姓名")
                return@setOnClickListener
            }
            if (idCard?.text.toString().isBlank()) {
                MToast.showLong("请输入身份证号")
                return@setOnClickListener
            }
            val idCardValidator = IDCardValidator()
            val result = idCardValidator.isValidate18IdCard(idCard?.text.toString())
            if (result) {
                val extractor = IDCardInfoExtractor(idCard?.text.toString())
                val age = extractor.age
                // An age of 18 or more passes; at 17 the minor-user toast is shown and no request
                // is sent.
                if (age < 18) {
                    MToast.showLong("未成年用户限制使用～")
                } else {
                    auth()
                }
            } else {
                Toast.show("证件号码有误，未完成实名认证")
            }
        }
        val realTip = context.getString(R.string.real_tip)
        val nationalDemands = "国家要求"
        // The phrase must appear in real_tip: indexOf returns -1 when it is absent, and setSpan
        // rejects a negative start.
        val guojiaIndex = realTip.indexOf(nationalDemands)
        val spannableStringTop = SpannableString(realTip)
        // The span only styles the phrase red and bold with no underline; its onClick does
        // nothing.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF0000")
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
            }
        }
        spannableStringTop.setSpan(
            clickableSpan,
            guojiaIndex,
            guojiaIndex + nationalDemands.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Second highlighted phrase, styled the same way; it must also occur in real_tip.
        val bucunzai = "不存储"
        val buindex = realTip.indexOf(bucunzai)
        spannableStringTop.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#FF0000")
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                }
            },
            buindex,
            buindex + bucunzai.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val realNameTipsTv = findViewById<TextView>(R.id.tv_real_name_auth_tips)
        realNameTipsTv.text = spannableStringTop
    }
}
