/*
 * Tells DiffUtil how two ReadChapter lists differ. Items match by chapter id, and their contents
 * match by name, code and free flag. Changed fields are packed into a Bundle payload for a partial
 * rebind. The constructor fills the base class list fields, and the base class reports the list
 * sizes from them.
 */
package com.telsario.reader.adapter.diffutil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telsario.reader.base.BaseDiffCallback;
import com.telsario.reader.model.ReadChapter;

import java.util.List;

/**
 * 章节的更新与比较
 */
public class ChapterDiffCallback extends BaseDiffCallback<ReadChapter> {
    /**
     * Stores references to both lists, so DiffUtil reads positions straight from the caller's
     * lists.
     */
    public ChapterDiffCallback(List<ReadChapter> oldList, List<ReadChapter> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final ReadChapter oldChapter = oldList.get(oldItemPosition);
        final ReadChapter newChapter = newList.get(newItemPosition);
        // Identity rests on the chapter id alone, so a renamed chapter with the same id counts as
        // the same item and goes on to areContentsTheSame.
        return oldChapter.getChapterId().equals((newChapter.getChapterId()));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final ReadChapter oldCity = oldList.get(oldItemPosition);
        final ReadChapter newCity = newList.get(newItemPosition);
        // An empty old name, code or free flag makes the pair count as changed even when the new
        // value is equal. For example, old and new free flags that are both empty give false here,
        // and DiffUtil then asks for a payload.
        return !TextUtils.isEmpty(oldCity.getChapterName()) && oldCity.getChapterName().equals(newCity.getChapterName())&&
                !TextUtils.isEmpty(oldCity.getChapterCode())&& oldCity.getChapterCode().equals(newCity.getChapterCode())&&
                !TextUtils.isEmpty(oldCity.getIsFree())&& oldCity.getIsFree().equals(newCity.getIsFree());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        ReadChapter oldChapter = oldList.get(oldItemPosition);
        ReadChapter newChapter = newList.get(newItemPosition);
        Bundle diff = new Bundle();
        // Uses the same tests as areContentsTheSame: a field enters the payload when its old value
        // is empty or differs, and it carries the new value under its extra key.
        if (TextUtils.isEmpty(oldChapter.getChapterName()) || !oldChapter.getChapterName().equals(newChapter.getChapterName())) {
            diff.putString("extra_chapter_name",newChapter.getChapterName());
        }
        if(TextUtils.isEmpty(oldChapter.getChapterCode()) || !oldChapter.getChapterCode().equals(newChapter.getChapterCode())){
            diff.putString("extra_chapter_code",newChapter.getChapterCode());
        }
        if(TextUtils.isEmpty(oldChapter.getIsFree()) || !oldChapter.getIsFree().equals(newChapter.getIsFree())){
            diff.putString("extra_chapter_isfree",newChapter.getIsFree());
        }
        // Returning null instead of an empty Bundle makes the adapter receive an empty payload
        // list and do a full bind.
        if (diff.size() == 0) {
            return null;
        }
        return diff;
    }
}
