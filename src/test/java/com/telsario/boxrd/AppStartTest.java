package com.telsario.boxrd;

import com.orm.SugarRecord;
import com.telsario.boxrd.model.bean.Search;
import com.telsario.reader.ReaderApp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class AppStartTest extends ServerTest {

    @Test
    public void applicationStartsFromTheManifest() {
        assertSame(BoxrdApplication.instance, ReaderApp.instance);
        assertEquals("2.0.0", BoxrdApplication.version);
        // Sugar made its tables from the manifest's meta-data.
        Search search = new Search();
        search.name = "剑";
        search.save();
        assertEquals(1, SugarRecord.count(Search.class));
        // The push stand-in hands this install's client id to the application.
        await(() -> !BoxrdApplication.cid.isEmpty());
        assertFalse(BoxrdApplication.cid.isEmpty());
    }
}
