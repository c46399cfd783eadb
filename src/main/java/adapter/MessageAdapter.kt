/*
 * Binds each MessageListResponseBean to an item_message row through BaseQuickAdapter's convert.
 * The message type picks the icon and the title color, unread toggles the red dot, and createTime,
 * title and content fill the text views. A tap on a row is forwarded to the one OnNoticeListener
 * stored in noticeListener. If no listener has been set, taps do nothing.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.MessageListResponseBean
import com.belvovan.odan.utils.StringUtils

class MessageAdapter(datas: MutableList<MessageListResponseBean>):
    BaseQuickAdapter<MessageListResponseBean, BaseViewHolder>(R.layout.item_message, datas){

    override fun convert(helper: BaseViewHolder, item: MessageListResponseBean) {
        // Several types share an icon: 0, 1 and any value outside 0–17 show message_system. Types
        // 13–15 share message_overdue. For example, type 10 shows message_certireject while type
        // 11 shows message_passloan.
        when(item.type){
            0 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_system)}
            1 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_system)}
            2 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certipass)}
            3 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)}
            4 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certipass)}
            5 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)}
            6 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certipass)}
            7 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)}
            8 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certipass)}
            9 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)}
            10 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)}
            11 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_passloan)}
            12 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_rejectloan)}
            13 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_overdue)}
            14 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_overdue)}
            15 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_overdue)}
            16 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_repaymentpass)}
            17 -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_renewpass)}
            else -> {helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_system)}
        }

        helper.setVisible(R.id.mRedDotV, item.unread)
        // Only type 0 gets the color_ff5a60 title. Type 1 shares its icon but keeps the black
        // title.
        helper.setTextColor(R.id.mMsgTitleTv, mContext.resources.getColor(
                if (item.type==0) R.color.color_ff5a60 else R.color.colorBlack))
        helper.setText(R.id.mMsgTitleTv, item.title)
        helper.setText(R.id.mMsgDateTv, StringUtils.truncate(item.createTime, 16))
        helper.setText(R.id.mMsgContentTv, item.content)

        // The listener is set again on every bind, so it captures the item now bound to this
        // holder. It reads helper.layoutPosition when the tap happens, not when the row is bound.
        helper.itemView.setOnClickListener {
            if (noticeListener!=null) {
                noticeListener?.onNotice(item.type)
                // Types 0 and 1 are only reported through onNotice; every other type is reported
                // and then passed to onDeleteMsg with its msgId and helper.layoutPosition.
                if (item.type != 0 && item.type != 1) {
                    noticeListener?.onDeleteMsg(item.msgId, helper.layoutPosition)
                }
            }
        }
    }

    /**
     * Stays null until setOnNiticeListener is called. Each later call replaces the earlier
     * listener.
     */
    private var noticeListener: OnNoticeListener?=null

    /**
     * onNotice receives the message type as its status argument. onDeleteMsg receives the
     * message's msgId and the row's layout position.
     */
    interface OnNoticeListener{
        fun onNotice(status: Int)     // 消息通知动作
        fun onDeleteMsg(msgId: Int, position: Int)  // 删除消息
    }

    public fun setOnNiticeListener(noticeListener: OnNoticeListener){
        this.noticeListener = noticeListener
    }
}
