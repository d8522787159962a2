/*
 * Shows a fixed list of strings as bullet lines in a RecyclerView; the list is passed once to the
 * constructor and never replaced.
 */
package com.alsalio.auth.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsalio.auth.databinding.ItemCodeBinding

class CodeAdapter(private val codeList: List<String>) : RecyclerView.Adapter<CodeAdapter.CodeViewHolder>() {
    class CodeViewHolder(val binding: ItemCodeBinding) : RecyclerView.ViewHolder(binding.root)

    private fun getCode(position: Int): String = codeList[position]

    override fun getItemCount() = codeList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CodeViewHolder {
        val view = ItemCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CodeViewHolder(view)
    }

    override fun onBindViewHolder(
        itemHolder: CodeViewHolder,
        position: Int
    ) {
        val code = getCode(position)
        // A bullet character and a space go before each code, so "ABC123" shows as "• ABC123".
        itemHolder.binding.textCode.text = "\u2022 $code"
    }
}
