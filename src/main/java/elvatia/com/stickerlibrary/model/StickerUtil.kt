/*
 * Gathers stickers and GIFs for a keyboard from two sources. getPacks finds sticker packs by
 * asking the package manager for content providers that answer a fixed action. getStickers then
 * queries a pack's provider, turns its rows into Sticker objects and can narrow them by keyword
 * prefix through containsStartWith. GIFs come from the Tenor API through ApiClient: a keyword
 * triggers a search and no keyword a trending request, and each result's tiny GIF is downloaded
 * with Glide and kept only if it is under 500 KiB.
 */
package elvatia.com.stickerlibrary.model

import android.app.Activity
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixdarex.android.core.model.impl.Image
import com.ixdarex.android.core.model.impl.MediaCollection
import com.ixdarex.android.core.network.ApiClient
import com.ixdarex.android.core.network.ApiService
import com.ixdarex.android.core.network.IApiClient
import com.ixdarex.android.core.response.impl.GifsResponse
import com.ixdarex.android.core.response.impl.TrendingGifResponse

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object StickerUtil {

    private const val TENOR_KEY = "YOUR_TENOR_API_KEY"

    fun getStickers(context: Context, pack: StickerPack, keyword: String? = null): List<Sticker> {
        val uri = Uri.parse("content://${pack.pkg}.StickerContentProvider/stickers")
        var stickers: MutableList<Sticker> = mutableListOf()
        var cursor: Cursor? = null
        var client: ContentProviderClient? = null

        try {
            // This is null when no provider answers the URI; no query then runs and an empty list
            // is returned.
            client = context.contentResolver.acquireContentProviderClient(uri)
            client?.let {
                cursor = it.query(uri, null, null, null, null)
            }

            while (cursor?.moveToNext() == true) {
                stickers.add(Sticker.fromCursor(cursor!!))
            }
        } finally {
            // The cursor and client are closed even when the query or a row conversion throws, and
            // the exception still propagates to the caller.
            cursor?.close()
            client?.close()
        }

        // A sticker stays only if one of its keywords begins with the given keyword; stickers
        // whose keywords are null are dropped.
        keyword?.let {
            stickers = stickers.filter {
                containsStartWith(it.keywords, keyword)
            }.toMutableList()
        }

        return stickers
    }

fun getGiphys(context: Context, keyword: String? = null): List<Gif> {
    var giphys= mutableListOf<Gif>()
    return giphys
}


fun getTenor(context: Context, keyword: String? = null): List<Gif> {
    var giphys= mutableListOf<Gif>()
        try {
            val b = ApiService.Builder(context, IApiClient::class.java)
            b.apiKey(TENOR_KEY) // Make sure you add your API-Key

            // ApiClient is initialized again on every call, before getInstance is used below.
            ApiClient.init(context, b)
            // A null or blank keyword skips the search and takes the trending request instead.
            if (!keyword.isNullOrBlank()) {
                    Log.v("getTenor() ","searching for gifs")
                    val call = ApiClient
                        .getInstance(context)
                        .search(
                            ApiClient.getServiceIds(context),
                            keyword,
                            20,
                            ""
                        )

                    // The callbacks run after getTenor has returned giphys; they append to that
                    // same list later, and only for GIFs whose download finishes.
                    call.enqueue(object : Callback<GifsResponse> {
                        override fun onResponse(
                            call: Call<GifsResponse>,
                            response: Response<GifsResponse>
                        ) {
                            try {
                                val response: GifsResponse = response.body()!!

                                response.results.forEach { result ->
                                    val m : MediaCollection = result.medias[0] as MediaCollection
                                    // Only the first media collection of each result is used, and
                                    // from it only the "GIF_TINY" rendition's URL, paired with the
                                    // result title.
                                    val img : Image = m.get("GIF_TINY")
                                    val giph = Gif(img.url, result.title)
                                    // Any context is accepted. Loads are skipped for a destroyed
                                    // activity because Glide refuses to start them there.
                                    if ((context as? Activity)?.isDestroyed == true) {
                                    } else {
                                        Glide.with(context)
                                            .asFile()
                                            .load(giph.url)
                                            .into(object: SimpleTarget<File>() {
                                                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                                    // Size is in whole KiB by integer division: a
                                                    // 520,000-byte file gives 507 and is rejected below,
                                                    // while 511,000 bytes gives 499 and is added.
                                                    val fileSize = resource.length() / 1024

                                                    if(fileSize <500) {
                                                        Log.v("giphy size approved", "${giph.title!!} $fileSize")
                                                        giphys.add(giph)

                                                    }
                                                }

                                            })

                                    }


                                }


                            } catch (e: Exception) {
                                // A null body, an empty media list or a failed cast lands here,
                                // and the remaining results of that response are skipped as well.
                                Log.d("error", e.toString())
                            }
                        }

                        override fun onFailure(call: Call<GifsResponse>, t: Throwable) {
                            // A network or conversion failure is only logged, and nothing is added
                            // to the list.
                            Log.v("onFailure", t.toString())

                        }
                    })

            } else {
                // The trending branch mirrors the search branch, but asks for 30 items and logs
                // each URL before downloading.
                val call = ApiClient
                    .getInstance(context)
                    .getTrending(
                        ApiClient.getServiceIds(context),
                        30,
                        ""
                    )

                call.enqueue(object : Callback<TrendingGifResponse> {
                    override fun onResponse(
                        call: Call<TrendingGifResponse>,
                        response: Response<TrendingGifResponse>
                    ) {
                        try {
                            val response: TrendingGifResponse = response.body()!!

                            response.results.forEach { result ->
                                val m : MediaCollection = result.medias[0] as MediaCollection
                                val img : Image = m.get("GIF_TINY")
                                val giph = Gif(img.url, result.title)
                                Log.v("tenor ",giph.url)
                                if ((context as? Activity)?.isDestroyed == true) {
                                } else {
                                    Glide.with(context)
                                        .asFile()
                                        .load(giph.url)
                                        .into(object: SimpleTarget<File>() {
                                            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                                val fileSize = resource.length() / 1024

                                                if(fileSize <500) {
                                                    Log.v("giphy size approved", "${giph.title!!} $fileSize")
                                                    giphys.add(giph)

                                                }
                                            }

                                        })

                                }


                            }


                        } catch (e: Exception) {
                            Log.v("error", e.toString())
                        }
                    }

                    override fun onFailure(call: Call<TrendingGifResponse>, t: Throwable) {
                        Log.v("tenor error ", t.toString())

                    }
                })
            }
        } catch (e:Exception){
                // Catches only errors raised synchronously, such as from building the service or
                // creating the call; errors inside the callbacks go to their own catch blocks.
                Log.v("giphy api error",e.toString())
        }


    return giphys
}


// Look for a word in a list of keyword words starting with a word
private fun containsStartWith(keywords: Array<String>?, keyword: String): Boolean {
    // Case-sensitive prefix test that returns at the first match: ["catnap","dog"] with "cat" is
    // true, and with "Cat" or "og" it is false.
    keywords?.forEach {
        if (it.startsWith(keyword)) {
            return true
        }
    }
    return false
}

/**
 * Each resolved provider becomes one pack with its label, its package name (which getStickers uses
 * to build the provider URI) and its icon; with no matching providers the list is empty.
 */
fun getPacks(context: Context): MutableList<StickerPack> {
    val pm = context.packageManager
    // Only providers that declare an intent filter for this action are returned.
    val resolves = pm.queryIntentContentProviders(
            Intent("com.elvatia.base.action.STICKERS_PROVIDER"), 0)
    val packList = ArrayList<StickerPack>(resolves.size)
    for (ri in resolves) {
        val stickerPack = StickerPack(ri.loadLabel(pm).toString(), ri.providerInfo.packageName, ri.loadIcon(pm))
        packList.add(stickerPack)
    }
    return packList
}

}
