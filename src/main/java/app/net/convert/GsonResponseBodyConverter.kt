/*
 * Retrofit converter that parses the raw body with fastjson and strips fields that would break
 * typed parsing. It re-serializes the cleaned object and hands it to the Gson TypeAdapter, which
 * produces the final value.
 */
package app.net.convert

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belvovan.odan.net.ResultCode
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.lordaza.sdk.utils.Constant
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Func:解析转换器，处理特殊情况
 */
class GsonResponseBodyConverter<T>(val gson: Gson, val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        val response = value.string()
        val json = JSON.parseObject(response.trim())
        //status 不为成功时，不解析 result 字段
        if (json.getIntValue("status") != ResultCode.SUCCESS) {
            if (json["result"] != null) {
                json.remove("result")
            }
        }
        //result 为布尔值时，替换为空对象
        if (json["result"] is Boolean) {
            json.remove("result")
            json.put("result", JSONObject())
        }
        //errors 字段不为数字类型时不解析
        if (json["errors"] != null && json["errors"] !is Int) {
            json.remove("errors")
        }

        val mediaType = Constant.JSON
        // The cleaned object is turned back into text and wrapped in a new body, so Gson reads the
        // edited JSON and not the original response.
        val json2String = JSON.toJSONString(json)
        val create = ResponseBody.create(mediaType, json2String)
        val jsonReader = gson.newJsonReader(create.charStream())
        // The original body was already fully consumed by string(), and use closes it once the
        // adapter returns.
        value.use {
            return adapter.read(jsonReader)
        }
    }
}
