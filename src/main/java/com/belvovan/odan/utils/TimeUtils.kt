/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone;
 * getNowDayOffset parses a timestamp string through date2TimeStamp, takes the later of that time
 * and now, and shifts it by whole days.
 */
package com.belvovan.odan.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

// 时间工具类
class TimeUtils {

    companion object {


        fun getTime(date: Date): String{
            return SimpleDateFormat("yyyy-MM-dd").format(date)
        }

        //    将字符串转为时间戳
         fun date2TimeStamp( date_str: String,  format: String): String{
           try {
                var sdf: SimpleDateFormat = SimpleDateFormat(format)
                // Date.getTime is in milliseconds, so dividing by 1000 gives whole seconds, e.g.
                // 1700000000123 ms becomes "1700000000".
                return (sdf.parse(date_str).time/1000).toString()
            } catch ( e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 将时间字符串（若早于当前时间则取当前时间）偏移几天
         * @param i 几天
         */
        fun getNowDayOffset(time: String, i: Int): String {
            //获取当前时间戳
            val cl = Calendar.getInstance()
            val currentStamp: Long = cl.timeInMillis
            val timeStamp: Long
            // Multiplying back by 1000 drops the original milliseconds; an unparseable time gives
            // an empty string here, on which toLong throws NumberFormatException.
            timeStamp = date2TimeStamp(time,
                "yyyy-MM-dd HH:mm:ss").toLong()*1000
            if (timeStamp > currentStamp) {
                // The day offset is in milliseconds: i = 3 adds 3 × 86,400,000 = 259,200,000 ms
                // before formatting as month.day.
                val resultDate = Date(timeStamp + i * (60 * 60 * 24 * 1000).toLong())
                return SimpleDateFormat("MM.dd").format(resultDate)

            } else if (timeStamp <= currentStamp) {
                val resultDate = Date(currentStamp + i * (60 * 60 * 24 * 1000).toLong())
                return SimpleDateFormat("MM.dd").format(resultDate)

            }
            val resultDate =Date(0L)

            return   SimpleDateFormat("MM.dd").format(resultDate)
        }


        /**
         * 获取当前时间的具体时间字符串形式
         */
        fun getTimeString(): String {
            val time: Long = System.currentTimeMillis()
            //也可以使用DateFormat进行格式化
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return sdf.format(calendar.time)
        }
    }
}
