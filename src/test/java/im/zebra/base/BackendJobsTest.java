package im.zebra.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.user.UserManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;

/**
 * The store's, works' and editor's calls, sent by the app's own client (createOkHttpClient, with
 * its host, header and response interceptors) to the backend stand-in: the rules those jobs rest
 * on.
 */
public class BackendJobsTest extends AppTest {
    private static final String API = "https://service.example/";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private OkHttpClient client;
    private int uid;

    @Before
    public void signIn() throws Exception {
        client = NetworkInitKt.createOkHttpClient(app());
        uid = Screens.login("jobs-" + System.nanoTime()).getUid();
    }

    @Test
    public void theWorksListFollowsCreateCopyAndDelete() throws IOException {
        assertEquals(0, works(0, 10).get("total").getAsInt());
        JsonObject created = data(post("api/works/create", "{\"template_id\":\"T001\",\"page_width\":640,\"page_height\":1008,"
                + "\"version\":3,\"spec_id\":330,\"category\":3}")).getAsJsonObject("works");
        String original = created.get("works_id").getAsString();
        String copy = data(post("api/works/copy", "{\"works_id\":\"" + original + "\",\"uid\":" + uid + "}"))
                .getAsJsonObject("works").get("works_id").getAsString();
        assertNotEquals(original, copy);

        JsonObject list = works(0, 10);
        assertEquals(2, list.get("total").getAsInt());
        assertEquals(copy, list.getAsJsonArray("list").get(0).getAsJsonObject().get("works_id").getAsString());
        assertEquals(original, works(1, 1).getAsJsonArray("list").get(0).getAsJsonObject().get("works_id").getAsString());

        // the editor opens a work by its detail and the JSON it points to, the template's here
        JsonObject detail = data(post("api/works/detail", "{\"works_id\":\"" + copy + "\",\"uid\":" + uid + "}")).getAsJsonObject("works");
        JsonObject document = JsonParser.parseString(new String(get("https://res.studio.example/" + detail.get("json_url").getAsString()),
                "UTF-8")).getAsJsonObject();
        assertEquals("#ffc01f", document.getAsJsonObject("data").getAsJsonObject("pdata").getAsJsonArray("json")
                .get(0).getAsJsonObject().get("bgcolor").getAsString());

        assertEquals(0, post("api/works/delete", "{\"works_id\":\"" + original + "\",\"uid\":" + uid + "}").get("resultCode").getAsInt());
        list = works(0, 10);
        assertEquals(1, list.get("total").getAsInt());
        assertEquals(copy, list.getAsJsonArray("list").get(0).getAsJsonObject().get("works_id").getAsString());
        // a work that is gone, or another user's, cannot be deleted
        assertEquals(404, post("api/works/delete", "{\"works_id\":\"" + original + "\",\"uid\":" + uid + "}").get("resultCode").getAsInt());
        assertEquals(404, post("api/works/delete", "{\"works_id\":\"W1\",\"uid\":" + uid + "}").get("resultCode").getAsInt());
    }

    @Test
    public void aTemplateOpensWithItsJsonFontsAndSpec() throws IOException {
        JsonObject template = data(post("api/template/detail", "{\"template_ids\":[\"T002\"]}"));
        JsonObject document = JsonParser.parseString(new String(get("https://res.studio.example/" + template.get("json_url").getAsString()),
                "UTF-8")).getAsJsonObject();
        JsonObject text = document.getAsJsonObject("data").getAsJsonObject("pdata").getAsJsonArray("json").get(0).getAsJsonObject()
                .getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("ptext", text.get("type").getAsString());
        JsonObject font = data(getJson(API + "qs/api/v1/fonts/" + text.get("fontTag").getAsString()));
        assertTrue(get("https://font.studio.example" + font.get("link").getAsString()).length > 0);
        JsonObject spec = data(getJson(API + "v5/api/v5/template-tag/specs/" + template.get("spec_id").getAsInt()));
        assertEquals(template.get("page_width").getAsInt(), spec.getAsJsonObject("spec").get("width").getAsInt());
        assertEquals(404, post("api/template/detail", "{\"template_ids\":[\"T999\"]}").get("resultCode").getAsInt());
    }

    @Test
    public void searchFindsTheWordAndPagesByPageSize() throws IOException {
        JsonObject first = data(post("api/template/search", "{\"word\":\"促销\",\"page\":0,\"page_size\":2}"));
        JsonObject second = data(post("api/template/search", "{\"word\":\"促销\",\"page\":1,\"page_size\":2}"));
        assertEquals(3, first.getAsJsonObject("pagination").get("total").getAsInt());
        assertEquals(2, first.getAsJsonObject("pagination").get("totalPage").getAsInt());
        assertEquals(2, first.getAsJsonArray("templates").size());
        assertEquals(1, second.getAsJsonArray("templates").size());
        Set<String> ids = new HashSet<>();
        for (JsonArray page : new JsonArray[] {first.getAsJsonArray("templates"), second.getAsJsonArray("templates")}) {
            page.forEach(t -> ids.add(t.getAsJsonObject().get("template_id").getAsString()));
        }
        assertEquals(Set.of("T003", "T006", "T010"), ids);

        JsonObject none = data(post("api/template/search", "{\"word\":\"没有这个词\",\"page\":0,\"page_size\":20}"));
        assertEquals(0, none.getAsJsonArray("templates").size());
        assertEquals(0, none.getAsJsonObject("pagination").get("totalPage").getAsInt());
    }

    @Test
    public void uploadedBytesAreServedBackAndWritesNeedTheirTokens() throws IOException {
        byte[] bytes = "{\"pdata\":{\"json\":[]}}".getBytes("UTF-8");
        // the works_upload_oss fallback, signed in through its form
        JsonObject upload = JsonParser.parseString(send(new Request.Builder().url(API + "v5/api/v5/works/works/works_upload_oss")
                .post(form("user/" + uid + "/event/W9/W9_v2.json", UserManager.INSTANCE.getLogin().getToken(), bytes)).build())
                .body().string()).getAsJsonObject();
        assertEquals(0, upload.get("resultCode").getAsInt());
        assertArrayEquals(bytes, get(upload.getAsJsonObject("data").get("url").getAsString()));
        JsonObject refused = JsonParser.parseString(send(new Request.Builder().url(API + "v5/api/v5/works/works/works_upload_oss")
                .post(form("user/" + uid + "/x.json", "not-the-token", bytes)).build()).body().string()).getAsJsonObject();
        assertEquals(401, refused.get("resultCode").getAsInt());

        // OSS, as its SDK calls it with a client of its own: a PUT with the STS token of this
        // user, then a GET from the picture host
        JsonObject sts = data(JsonParser.parseString(send(new Request.Builder()
                .url(API + "v5/api/v5/api/plat/v1/users/" + uid + "/stss").build()).body().string()).getAsJsonObject());
        String object = "https://" + sts.get("bucket").getAsString() + ".oss-cn-beijing.aliyuncs.com/"
                + sts.get("uploadImagesPath").getAsString() + "/a.png";
        byte[] png = png(0xffc01f, 0xffc01f);
        Request put = new Request.Builder().url(object).put(RequestBody.create(png, MediaType.get("image/png")))
                .header("x-oss-security-token", sts.getAsJsonObject("token").getAsJsonObject("Credentials").get("SecurityToken").getAsString())
                .build();
        OkHttpClient oss = new OkHttpClient();
        assertEquals(200, oss.newCall(put).execute().code());
        assertArrayEquals(png, get("https://img1.studio.example/" + sts.get("uploadImagesPath").getAsString() + "/a.png"));
        assertEquals(403, oss.newCall(put.newBuilder().header("x-oss-security-token", "made-up").build()).execute().code());
    }

    @Test
    public void mattingCutsTheBackgroundOutOfTheUploadedPicture() throws IOException {
        String token = UserManager.INSTANCE.getLogin().getToken();
        String source = JsonParser.parseString(send(new Request.Builder().url(API + "v5/api/v5/works/works/works_upload_oss")
                .post(form("user/" + uid + "/image/person.png", token, png(0xffffff, 0x2050a0))).build()).body().string())
                .getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        JsonObject cut = data(JsonParser.parseString(send(new Request.Builder().url(API + "v5/ai/img_body_seg")
                .post(new okhttp3.FormBody.Builder().add("image", source).build()).build()).body().string()).getAsJsonObject());
        assertEquals(1, cut.get("used").getAsInt());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(get(cut.get("url").getAsString())));
        assertEquals(0, image.getRGB(0, 0) >>> 24);
        assertEquals(0xff2050a0, image.getRGB(10, 10));
    }

    private JsonObject works(int page, int size) throws IOException {
        return data(post("api/works/list", "{\"uid\":" + uid + ",\"page\":" + page + ",\"page_size\":" + size + "}"));
    }

    private JsonObject post(String path, String json) throws IOException {
        try (Response response = send(new Request.Builder().url(API + path).post(RequestBody.create(json, JSON)).build())) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject getJson(String url) throws IOException {
        try (Response response = send(new Request.Builder().url(url).build())) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("resultCode").getAsInt());
        return reply.getAsJsonObject("data");
    }

    /** A download as Glide and the editor make it: a client of its own, reaching the stand-in through the settings. */
    private static byte[] get(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().bytes();
        }
    }

    private Response send(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    private RequestBody form(String object, String token, byte[] bytes) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadFileContentType", "application/json")
                .addFormDataPart("uid", String.valueOf(uid))
                .addFormDataPart("token", token)
                .addFormDataPart("object", object)
                .addFormDataPart("uploadFile", object.substring(object.lastIndexOf('/') + 1),
                        RequestBody.create(bytes, MediaType.get("application/octet-stream")))
                .build();
    }

    /** A 20×20 picture of one colour with a square of another in the middle. */
    private static byte[] png(int background, int middle) throws IOException {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                image.setRGB(x, y, x >= 5 && x < 15 && y >= 5 && y < 15 ? middle : background);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
