/*
 * Shows a list of cash records, one row per record with amount and time, passed in as a JSON array
 * string. start puts the string in the intent, and initView parses it into list and binds the rows
 * through an inline adapter. Long-pressing a row offers a remove item. It drops the row from the
 * list and reports its time and position to the JS side through removeHis. Row labels and icon
 * visibility depend on ClipConfig, the group checks and JsCallNative.isShowIcon.
 */
package com.velvidex.b.base.clip

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.b.base.R
import com.velvidex.b.base.js.call.JsCallNative
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.widget.RadiusImageView
import org.json.JSONArray
import org.json.JSONObject

class CashResultActivity:BaseActivity() {
    private val TAG = "CashResultActivity"
    private var recycler: RecyclerView? = null
    /**
     * Filled in initView before the adapter is attached, so the list!! calls inside the adapter
     * see a non-null list.
     */
    var list:MutableList<MCash>?=null

    private fun initView() {
        recycler = findViewById(R.id.recycler_cash)
        recycler?.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        list = ArrayList()
        val adapter: RecyclerView.Adapter<MyViewHolder> =
            object : RecyclerView.Adapter<MyViewHolder>() {
                override fun getItemCount(): Int {
                    return list!!.size
                }

                override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                    val cash = list!![position]
                    if (cash != null) {
                        val robotoTypeface: Typeface? =
                            ResourcesCompat.getFont(holder.itemView.context, com.velvidex.base.R.font.cash)
                        holder.tvMoney!!.typeface = robotoTypeface
                        holder.tvTime!!.text = cash.time
                        // Amounts below 0.02 are shown as 0.01. For example, "0.015" becomes 0.01,
                        // while "0.02" is kept and printed as 0.02.
                        var parseDouble = cash.money.toDouble()
                        if (parseDouble < 0.02) {
                            parseDouble = 0.01
                        }
                        // Two decimal places, so "3" is shown as 3.00.
                        holder.tvMoney!!.text = String.format("%.2f", parseDouble)
                        // With the app name shown, the label reads the app name plus the suffix.
                        // Otherwise it shows only the suffix, and the head icon is also removed
                        // when GroupUtils.isG5() is true.
                        if (ClipConfig.isShowAppName) {
                            holder.tv22!!.text = BaseApp.appInfo.appName() + floatClipSuffix
                        } else {
                            if (GroupUtils.isG5()) {
                                holder.iv_head?.visibility = View.GONE
                            }
                            holder.tv22!!.text = floatClipSuffix
                        }
                    }
                    // The long-click listener is set again on each bind. It returns true, so the
                    // long press is consumed and only the popup menu appears.
                    holder.itemView.setOnLongClickListener { v: View ->
                        val menu = PopupMenu(this@CashResultActivity, v)
                        menu.menuInflater.inflate(R.menu.menu_item, menu.menu)
                        menu.setOnMenuItemClickListener { item: MenuItem ->
                            val pos = holder.adapterPosition
                            // Rows without a valid position, such as one already removed, are
                            // skipped so that indexing into list stays in range.
                            if (item.itemId == R.id.remove_item && pos != RecyclerView.NO_POSITION) {
                                // pos is the holder's current adapter position, read when the
                                // menu item is clicked.
                                val cash: MCash = list!![pos]
                                // The item leaves list before notifyItemRemoved so the adapter
                                // count matches. removeHis then receives the index the row had
                                // before removal.
                                list!!.removeAt(pos)
                                notifyItemRemoved(pos)
                                removeHis(cash.time,pos)
                            }
                            // Returning false leaves the menu click unconsumed; the removal has
                            // already happened by then.
                            false
                        }
                        menu.show()
                        true
                    }

                    /** 不显示图标时隐藏游戏提现头像  */
                    if (!JsCallNative.isShowIcon) {
                        // Runs after the earlier branches, so when icons are hidden it overrides
                        // the label with the bare suffix whatever ClipConfig says.
                        holder.iv_head?.visibility = View.INVISIBLE
                        holder.tv22?.text = floatClipSuffix
                        holder.tv_tt_bei?.visibility = View.VISIBLE
                        holder.tv_tt?.visibility = View.INVISIBLE

                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_cash_holder, parent, false)
                    return MyViewHolder(inflate)
                }
            }
        recycler!!.adapter = adapter
        try {
            // The payload must be a JSON array of objects holding time and money strings. A parse
            // error is logged and caught, and the screen keeps whatever rows were added before it.
            val stringExtra = intent.getStringExtra("datas")
            MLog.d(TAG, "数据: $stringExtra")
            val array = JSONArray(stringExtra)
            val length = array.length()
            for (i in 0 until length) {
                val o = array.getJSONObject(i)
                val time = o.optString("time")
                val money = o.optString("money")
                list!!.add(MCash(time, money))
            }
            recycler!!.adapter!!.notifyDataSetChanged()
            // Scrolls to the last row, so the final record of the array is in view first.
            recycler!!.scrollToPosition(recycler!!.adapter!!.itemCount - 1)
        } catch (e: Exception) {
            MLog.d(TAG, "数据异常: $e")
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun setImmersionToolbar(): Toolbar? {
        return findViewById(R.id.immersion_toolbar)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_cash_result
    }

    /**
     * Sends {"time": time, "position": position} as a JSON string to the JS function removeHis.
     * JSON errors are only printed.
     */
    fun removeHis(time: String, position: Int) {
        val obj = JSONObject()
        try {
            obj.put("time", time).put("position", position)
            val js: String = obj.toString()
            NativeCallJs.G1710.callJsFunction("removeHis", js)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Property initializers run at construction, before onCreate. This value is therefore set by
     * the time rows are bound, even though it is declared below initView.
     */
    private val floatClipSuffix = "游戏提现"


    /**
     * Looks up the row views once per holder. Each field is null if the inflated layout lacks that
     * id, which the ?. calls allow for.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMoney: TextView? = itemView.findViewById(R.id.tv_money)
        var tv22: TextView? = itemView.findViewById(R.id.tv_22)
        var tvTime: TextView? = itemView.findViewById(R.id.tv_time)
        var iv_head: RadiusImageView? = itemView.findViewById(R.id.iv_head)
        var tv_tt: TextView? = itemView.findViewById(R.id.tv_tt)
        var tv_tt_bei: TextView? = itemView.findViewById(R.id.tv_tt_bei)


    }

    companion object {
        /**
         * datas must be the JSON array string that initView parses from the same key.
         */
        fun start(context: Activity, datas: String?) {
            val intent = Intent(context, CashResultActivity::class.java)
            intent.putExtra("datas", datas)
            context.startActivity(intent)
        }
    }
}
