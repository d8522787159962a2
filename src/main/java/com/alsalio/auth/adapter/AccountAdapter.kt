/*
 * Shows stored OTPUser accounts in a RecyclerView, one card per account with the avatar, display
 * name and email. A tap is forwarded to MainActivity.onClickAccount with the row position, which
 * the activity can map back to an account through getAccount. setAccountList replaces the whole
 * list at once.
 */
package com.alsalio.auth.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.alsalio.auth.R
import com.alsalio.auth.databinding.CardviewAccountBinding
import com.alsalio.auth.model.OTPUser
import com.alsalio.auth.ui.MainActivity

class AccountAdapter(
    private val mainActivity: MainActivity,
    private var accountList: List<OTPUser>
) : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {
    class AccountViewHolder(val binding: CardviewAccountBinding) : RecyclerView.ViewHolder(binding.root)

    fun setAccountList(accountList: List<OTPUser>) {
        this.accountList = accountList
        /**
         * No diff is computed, so every row is rebound; without this call the list would keep
         * showing old rows.
         */
        notifyDataSetChanged()
    }
    /**
     * Throws for a position outside the current list.
     */
    fun getAccount(position: Int): OTPUser = accountList[position]

    override fun getItemCount() = accountList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AccountViewHolder {
        val view = CardviewAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: AccountViewHolder,
        position: Int
    ) {
        val view = holder.binding.itemAccount
        val account = getAccount(position)

        // Load the avatar asynchronously, showing the default avatar meanwhile
        val profileImage: ImageView = view.profileImage
        val request = ImageRequest.Builder(profileImage.context)
            .data(account.avatar)
            .target(profileImage)
            .placeholder(R.drawable.avatar)
            .build()
        // The request is only queued, so binding does not wait; the placeholder avatar shows until
        // the image arrives.
        Coil.imageLoader(profileImage.context).enqueue(request)
        view.displayName.text = account.displayName
        view.email.text = account.email

        holder.binding.root.setOnClickListener {
            // The listener passes the position the row had when it was bound.
            mainActivity.onClickAccount(position)
        }
    }
}
