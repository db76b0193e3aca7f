// Stand-in for Firebase Realtime Database, which no registry serves here: one tree of values in
// this process's memory instead of a server. Writes are stored at once; listeners get the stored
// value on the main thread after the call returns.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

private val root = HashMap<String, Any?>()

class FirebaseDatabase private constructor() {
    val reference = DatabaseReference(emptyList())

    companion object {
        private val instance = FirebaseDatabase()
        @JvmStatic fun getInstance() = instance
    }
}

class DatabaseReference internal constructor(private val path: List<String>) {
    /**
     * A name containing "/" stays a single key here, whereas Firebase splits it into nested
     * children.
     */
    fun child(name: String) = DatabaseReference(path + name)

    @Suppress("UNCHECKED_CAST")
    fun setValue(value: Any?): Task<Void> {
        val parent = path.dropLast(1).fold(root) { node, key ->
            node[key] as? HashMap<String, Any?> ?: HashMap<String, Any?>().also { node[key] = it }
        }
        parent[path.last()] = value
        return Tasks.forResult(null)
    }

    fun updateChildren(values: Map<String, Any>): Task<Void> {
        values.forEach { (key, value) -> child(key).setValue(value) }
        return Tasks.forResult(null)
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post {
            // onCancelled is never called here, whereas Firebase reports failed reads, such as a
            // denied permission, through it.
            listener.onDataChange(DataSnapshot(path.fold(root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }))
        }
    }
}

class DataSnapshot(val value: Any?) {
    fun child(name: String) = DataSnapshot((value as? Map<*, *>)?.get(name))
}

class DatabaseError

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
