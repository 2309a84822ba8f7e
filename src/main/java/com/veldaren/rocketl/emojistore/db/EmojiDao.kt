/*
 * Stores emojis in a Room table keyed by name and exposes paged views of it. Writes go through
 * updateOrInsert, which tries a plain insert and then merges only the rows that insert skipped, so
 * locally kept flags survive a refresh. Every read puts purchased rows first, then sorts by name.
 */
package com.veldaren.rocketl.emojistore.db

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.veldaren.rocketl.emojistore.model.Emoji

@Dao
interface EmojiDao {
    /**
     * IGNORE makes a conflicting row come back as -1 in the returned list instead of failing,
     * which updateOrInsert relies on.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(emojis: List<Emoji>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(emoji: Emoji)

    @Query("UPDATE emojis SET purchased = :status WHERE type=:type")
    fun updatePurchaseByPack(status: Boolean, type: String)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(emojis: List<Emoji>)

    /**
     * Example: for [a, b] where only b is already stored, insert gives [rowId, -1], so only b is
     * rebuilt, taking package, path, type and url from the new data but purchased and usedCount
     * from the stored row.
     */
    fun updateOrInsert(emojis: List<Emoji>) {
        val result = insert(emojis)
        val updateEmojis = mutableListOf<Emoji>()
        result.forEachIndexed { index, value ->
            if (value == -1L) {
                val existingEmoji = emojiByName(emojis[index].name)
                val newEmoji = emojis[index]
                if (existingEmoji != null) {
                    updateEmojis.add(Emoji().apply {
                        this.name = existingEmoji.name
                        this.purchased = existingEmoji.purchased
                        this.usedCount = existingEmoji.usedCount

                        //update necessary parameters
                        this.emojiPackage = newEmoji.emojiPackage
                        this.localPath = newEmoji.localPath
                        this.type = newEmoji.type
                        this.url = newEmoji.url
                    })
                }
            }
        }
        update(updateEmojis)
    }

    @Query("SELECT * FROM emojis WHERE name = :name")
    fun emojiByName(name: String?): Emoji?

    @Query("SELECT * FROM emojis ORDER BY purchased desc, name asc")
    fun allEmojis(): DataSource.Factory<Int, Emoji>

    @Query("SELECT * FROM emojis WHERE name like :name ORDER BY purchased desc, name asc")
    fun emojisByName(name: String): DataSource.Factory<Int, Emoji>

    @Query("SELECT * FROM emojis WHERE type='paid' and purchased=1 ORDER BY purchased desc, name asc")
    fun purchasedEmojis(): DataSource.Factory<Int, Emoji>

    @Query("SELECT * FROM emojis WHERE type='top' ORDER BY purchased desc, name asc")
    fun topAnimojis(): DataSource.Factory<Int, Emoji>

    /**
     * AND binds tighter than OR, so this returns purchased paid rows plus every top row.
     */
    @Query("SELECT * FROM emojis WHERE type='paid' and purchased=1 or type='top' ORDER BY purchased desc, name asc")
    fun purchasedAndTopAnimojis(): DataSource.Factory<Int, Emoji>
}
