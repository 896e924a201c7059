package com.jz.scaffold.extension

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour of the resource id. */
fun Context.getCompactColor(id: Int): Int = ContextCompat.getColor(this, id)
