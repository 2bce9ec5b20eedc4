/*
 * Turns embedded base64 image strings into Bitmaps. Each getter hands its fixed literal to
 * decodeBase64ToBitmap, which keeps the text after the first comma (or the whole string if there
 * is no comma). It decodes that text with android.util.Base64 and builds the result with
 * BitmapFactory. Nothing is cached, so every call decodes the string again and returns a new
 * Bitmap. Input that is not valid base64 makes Base64.decode throw IllegalArgumentException, and
 * bytes that BitmapFactory cannot read give null.
 */
package com.velvidex.b.base.ad.base.g5.other

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * The object has no fields, so calls share no state.
 */
object Base64ImgHelper {
    /**
     * The result is nullable because BitmapFactory returns null for bytes it cannot read, so
     * callers must check it before drawing.
     */
    fun ad_icon_ks_new(): Bitmap? {
        // The data URL prefix is dropped at the first comma, so only the payload after it is
        // decoded.
        return decodeBase64ToBitmap("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAC4AAAAsCAMAAAAtr3oOAAAABGdBTUEAALGPC/xhBQAAAeNQTFRFJCsvLDI1VlteztDQMTY6x8nJlZeYdnp89/f35OXmDRQY8vLzubu8a29z4OHhzM3O29zcLDE1zs/Q7e7unJ6gztHR6urqCRAUjpCTkZOV9vb28/T0cXV3EhgcsrS2KzI1am9yd3t+Nz5AxcbHyczM+Pn5ISgsXmJlp6mrpaeqfICCe36BmJuc5ufooKKkfoGE+vv7srW2REpM8fHyYGNmu72+WF5gvL7Adnt+4+TlgYSHtri5XGBjsbO0mZudJSwvysvMHSQoDhUZa29ynqGjHCMn4+TkrK6vsrS1tre4+Pn5y83NWl9h8vLyOD5A9PX1qKqrQEVJ5ufnKzE1rrKzw8TGnaGixsjJjZGTGiAkFRwgKjA09vb2am1wx8jJ////ChEV8/P05ufn2Nna2NnZra+wuLq8Q0lNGB0hrbCwt7m6GSAk8fLy0dLTeXx/LzU50tPUIScrTVJVJSsvhIeK3+Dg/Pz9/Pz8x8jJFh0hKC0xlpmb/Pz8xcfI8PDxTFFU5OXl+fn5ury9CxIX+Pj46+zsa29xBw4TGB8jBQwR/v7+Bg0RAwwPBQsPBAwQBAoQBQsQBQoPAAAABAoPBAsPBQoPAwoQBA0SBQsPAwsRBAwQAAoKBAwQAAAABAsQ/v7+////qEJNlwAAAJ90Uk5TurvG673o2M/787X55Mzy6vC76/fa7Pa01tf7+s224bzMz77o6fy5yN7d0NDZ9dvR/eLC+Mjkx+XP89Ljx+HZuuq4tczbuPPf4eL76sf5vvrewPW84Ofb6dW3trv6y+j+tPr07+/g48G33+O3+ezPvOy5xLrT8v7+6be62P3o+MPz/OS0/PfLs7dp/rOXpa58XjIHrXYzkjqpXIMZPgCzWuKUdQAAAjJJREFUSMeVlXVbG0EQxlPa0lIX6kqpUncvNQrUnbp7i7tDIAIXJyEJSaf7Ubsnuzu7sWfnr3tvfs/d7qjrr2KxaCQcCIZCwUA4Eo2pXpcsE/EZQDYTTxTBk7OQY7PJAnhmDvLaXCYfnk1BAUtlc/E0FLG0ik9BUZuS8TSUsDTGs1DSsgLPpErjqQzHpQju6OrzDI2PffP+UOLJ8CR6ucA9SRwbGeyX+KSDo1wuWkqQdX+X8mvjCfFmXvPC+RWLBf+xA/MJC48rl3Itb55m/L37yBE38RivwdbqlcvKy5YAGKduMb5tAtVnjOJRLt2mf3pFFSXqmhh/CX0+SvEIE09uO8QZKl69s59PdiI8QvEwE10Ofdow1cvH1r8OGj6BhykeYKLPpj3XbHmX3vffEaOmReABigeZ8Nj4C0caV0nvIZ//8H6BBykeYmLIot+8ZvrG+X0AB4hb4CGMj1v4He70XQc42kMuyjg/zJiFX8EZu3CMkJvyYfhVf1n4OeHtbDSz65WvygPptfCd9JKm+vDo4QNTTw7IgeRp+j1iultg2+6zlxuefXpvB2pYSZMogkHTXQn+P6iGe0aVIhAl1t9N/Wtgw3qE/zSUEkMFfGILIZtXwzpBf/GrBYzbo4OeYxNs5PTn9tz2wM23q42sbW/dY8O9X/15mk9q7Ymtq7bDcSuCw6OQt7XlweHbC7X1T5+/HYACg0N3LGkOPd2RqjuwddeB7rLRXWW6i1J7DZde8v8Bk3Clo6NQey0AAAAASUVORK5CYII=")
    }

    /**
     * Takes the same path as ad_icon_ks_new but with a second embedded literal. Callers that draw
     * it often should keep the returned Bitmap rather than calling this again.
     */
    fun ad_icon_gdt_new(): Bitmap? {
        return decodeBase64ToBitmap("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAC4AAAAsCAMAAAAtr3oOAAAABGdBTUEAALGPC/xhBQAAAm1QTFRFEBYaMTY6JSotXWFjSk1OZmZmFBoeFBseIicqKCsvX19fi42Nrq6umZqbT1JTQUVHV1hYX2BgXFxdQkZHJisvubq6bXFzxMTELzQ3g4ODysrKCxIVPUNFx8fHd3t8nZ6fioyNkJKTUVVXV1laCg8UoKGiLDI2amprrK2tkZOUJSouBw4Tb3N1hIaHEhkcGiElqampPUJFr7CwqaqrQkdKWF1gxMTEwcLCycnJQEVIKi4wYWFiYmNjR0lKGB0hMzY6nZ6fERgchomKDhUZpaWmXl9gY2NjRkpMQkZHZmZnR0xPKzAyEhcceHx9ISYpSk5PXF1dHCEklJaXvr6/r7Cxe32ADxUZZ2dnfH2ARUhMWltcGSAkY2RkKi8xDRIXHCEkTE9QU1VWChEVhYeJMTY5WFxfGyAken5/oaKjXF9iFRwfHSImkZKUCA8UWVlaKS4wGR8hQkRHu7y8YWJiYmJiUlNULTEzLDA0DhUZPUFCCRAUrKysChEVXFxdYGFhPUFCP0JEUVJURUhIJSoturq6HyUnWVpbKzI0rq+wYWFhVFdaTlBRBw4SDhMYW15hWltcc3V4bHBxTE5PGiAkpaWlnp+flpeXIygtNTk8xcXFZWVlCxIWwcHBBg0RjpCQx8fHSk9SBw4SDBMYyMjIDxYbZmZmAwoOBQwRBg0RCxIXZmZmAwwPBQsPBAwQBAoQBQsQBQoPAAAABAoPBAsPBQoPAwoQBA0SAAoKBAwQBAwQBQsPAwsRAAAABAsQsLCwampqq6urpqamc3Nzubm5ZWVlZGRkxsbGycnJbm5urq6uZ2dnyMjIra2tx8fHZmZmGXHO7AAAAL50Uk5TusLH0+L7vLzEyPXp/e/nyO718ty+9dT7v/3+tcP+2Ojg4srvtuq++u/jvLPV3ba5+8Xz7sXN/Pr+xMn4+d+/0Oe23rb45vnJ2PfGy7nYw9jzwOX48dq4/eLJ77j6yrW/4+q03cDNwNnqzrfB47bwyL/c+Pf46czLudm0/Lbz99jZ6N7G98PwvvD4z+W1uNPx19Tkufr18L3S/Py3+rTr/ci0uP62/bNps7X+l6WufF4yB612M5I6GYM+qVwAs6twD5YAAAJOSURBVEjHnZV1exsxDMYzZmZmZmZmZmZmZuyYGbtyk8JdOLkLT2PokrM/05Tustlpcqn3/qNH1u+5k21ZMr1PksftctrsDofd5nS5PclRE++qihcYeRXVAPf7oIp8/jR4IAgpFQykwkNhSKNwqCoeAQNFkvFyMFQ5j0cggyIsHoKMCv3DA+HMeDjwFw9CNRRM4H6olvw6zt9l7o0zx9AUH9i/r4S/3z+4yi0+uk7p5r0AewqJZQ3/ebUSV7i1a5TSdVtg9ypCYtN5XInjHrYGy86WIr587abVhJB3Y3jc60Hcza6smIv05KXyyh+EWIZI0gyOdyPuYnxzS6RLp0nLKio+x/oM7Ttq3MytTNiFuJPxWyFtnQITMaMvIwcO60/I2IVM2Im4jfGbIt6899RJaPqNkAfEMP8iJmxD3M74NetEG9bN7RX/x/xBgy243W7s2dsRdyQcuVmNsnoNzFA7Tm/Pnzf8KyFt2ncaPWFngnAw+KyPjXrYiflS8bcH3j5/a9Szp0XH8rosMnkhm/S9NawJQPwfpU8eP7KD0W4euUtsuhJy8yySjb/UJ0lojMLVAOuccnEBD58id8zD/ey+Zrx4H+Qrp2a0hO4qJZ8H508hvXCx1x8PJK2IPUr+mN5p2aQPAoij1PiyGy1covXoIYMlPUvicuya9CN4WvH6AJv/C/RePsXZu33l6E92Dh28/k7kj4ErMUJUlllTABlJSPA8Dqakev7T6/u9pCzYO0bYk2PREW6powxYdB6LDRnSUiQ5K4TGcecj/BvONjQiQa2qIAAAAABJRU5ErkJggg==")
    }

    /**
     * This getter and btn_ad_download pass an empty literal, so they carry no image data of their
     * own.
     */
    fun btn_ad_see_more(): Bitmap? {
        return decodeBase64ToBitmap("")
    }

    fun btn_ad_download(): Bitmap? {
        // The literal has no comma, so substringAfter passes the input through unchanged to
        // Base64.decode.
        return decodeBase64ToBitmap("")
    }

    // 字符串转bitmap，可解码base64格式的图片（支持 data URL 前缀）
    fun decodeBase64ToBitmap(base64: String): Bitmap? {
        // 去掉 "data:image/...;base64," 前缀，只保留编码内容
        val data = base64.substringAfter(",")
        // 使用Base64解码字符串
        val decodedBytes: ByteArray = Base64.decode(data, Base64.DEFAULT)
        // 从解码后的字节数组创建Bitmap
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }
}
