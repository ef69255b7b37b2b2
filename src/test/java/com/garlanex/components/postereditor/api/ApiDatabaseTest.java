package com.garlanex.components.postereditor.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.base.template.bean.MyProjectAlias;
import com.garlanex.components.common.platform.oss.UploadParam;
import com.garlanex.components.h5editor.data.Spec;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.MapCollection;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;

import org.junit.Test;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import im.zebra.testing.AppTest;

/**
 * The editor's local store (Api's LiteOrm database) keeps the app's @Table classes.
 */
public class ApiDatabaseTest extends AppTest {

    @Test
    public void savesQueriesUpdatesAndDeletesTheAppsTables() {
        Api.init(app());
        DataBase db = Api.getDatabase();

        Spec a4 = new Spec();
        a4.setId(7);
        a4.setSpec("A4");
        a4.setUnit("mm");
        a4.setWidth(210);
        a4.setHeight(297);
        a4.setDpi(300);
        a4.setPrinting(true);
        a4.setExportFormat("jpg/pdf");
        Spec phone = new Spec();
        phone.setId(8);
        phone.setUnit("px");
        phone.setWidth(1080);
        assertTrue(db.save(a4) > 0);
        assertTrue(db.save(phone) > 0);
        // saving the same id again replaces the row
        a4.setWidth(211);
        db.save(a4);

        List<Spec> printed = db.query(new QueryBuilder<>(Spec.class)
                .whereEquals("unit", "mm")
                .whereAppendAnd()
                .whereEquals("printing", true));
        assertEquals(1, printed.size());
        Spec read = printed.get(0);
        assertEquals(211, read.getWidth());
        assertEquals(297, read.getHeight());
        assertEquals(2492, read.getPxWidth());
        assertEquals(2, read.toExportFormatList().size());
        assertFalse(read.isExport());

        assertEquals(1, db.update(new WhereBuilder(Spec.class).where("id=?", 7),
                new ColumnsValue(new String[]{"export"}, new Object[]{true}), null));
        assertTrue(db.queryById("7", Spec.class).isExport());
        assertFalse(db.queryById("8", Spec.class).isExport());

        assertEquals(1, db.delete(new WhereBuilder(Spec.class).where("id=?", 7)));
        assertNull(db.queryById("7", Spec.class));

        // values are bound, so quotes in them are plain text
        UploadParam upload = new UploadParam("o'k\"; DROP TABLE spec; --", new byte[]{1, 2, 3});
        upload.id = "u1";
        upload.overwrite = false;
        db.save(upload);
        MyProjectAlias alias = new MyProjectAlias();
        alias.setStyle("简约");
        alias.setStoreCategory("餐饮");
        db.save(alias);

        // a new instance on the same file finds what the first one stored
        Api.init(app());
        db = Api.getDatabase();
        List<UploadParam> uploads = db.query(new QueryBuilder<>(UploadParam.class)
                .where("key=?", "o'k\"; DROP TABLE spec; --"));
        assertEquals(1, uploads.size());
        assertArrayEquals(new byte[]{1, 2, 3}, uploads.get(0).bytes);
        assertNull(uploads.get(0).file);
        assertFalse(uploads.get(0).overwrite);
        assertEquals("*/*", uploads.get(0).contentType);
        assertEquals(1080, db.queryById("8", Spec.class).getWidth());
        MyProjectAlias readAlias = db.query(new QueryBuilder<>(MyProjectAlias.class)).get(0);
        assertEquals("简约", readAlias.getStyle());
        assertEquals("餐饮", readAlias.getStoreCategory());
        assertNull(readAlias.getColor());
    }

    /** Kept like ResourceData: a map, an array, a key of its own, a transient column, an ignored field. */
    @Table("t_kept")
    static class Kept implements Serializable {
        @PrimaryKey(AssignType.BY_MYSELF)
        @Column("id")
        String id;
        String[] source;
        @MapCollection(HashMap.class)
        @Column("styles")
        HashMap<String, Object> styles;
        HashMap<String, Serializable> extra = new HashMap<>();
        @Column("_sort")
        transient int sort;
        @Ignore
        transient Object tag;
    }

    @Test
    public void storesMapsAndArraysAsTheFieldsTheyCameFrom() {
        Api.init(app());
        DataBase db = Api.getDatabase();
        Kept kept = new Kept();
        kept.id = "r1";
        kept.source = new String[]{"a.png", "b.png"};
        kept.styles = new HashMap<>();
        kept.styles.put("color", "#ff0000");
        kept.styles.put("width", 120);
        kept.extra.put("template_id", 42);
        kept.sort = 3;
        kept.tag = "not stored";
        db.save(kept);

        Kept read = db.query(new QueryBuilder<>(Kept.class).whereEquals("_sort", 3)).get(0);
        assertArrayEquals(kept.source, read.source);
        assertEquals("#ff0000", read.styles.get("color"));
        assertEquals(120, ((Number) read.styles.get("width")).intValue());
        assertEquals(42L, read.extra.get("template_id"));
        assertNull(read.tag);
        assertNull(db.queryById("r2", Kept.class));
    }
}
