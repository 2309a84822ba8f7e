package com.veldaren.rocketl.customcontent.productivity.email.db

import androidx.room.Dao

/** The account's labels; nothing reads or writes them through this yet. */
@Dao
interface UserLabelDao
