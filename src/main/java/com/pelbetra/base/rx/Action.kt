package com.pelbetra.base.rx

/** A change to a model, pushed on a stream such as Post.stream. */
class Action(val key: Key, val value: Any) {
    enum class Key { CREATE, UPDATE, DELETE }
}
