// The local REST stand-in's answers to the challenge leaderboards (see LocalBackend.java): the user's rank in
// each challenge (PointsApiService.getChallengeRanksV2, GET challenge/ranks), a challenge's leaderboard
// (LeaderboardApiService.getLeaderboard, GET leaderboard/{id}: the top from the offset "page", or with
// "relative" the part around the user; "page_size" rows at most), its winners (getLeaderboardWinners) and the
// teams config (MyTeamApiService.getTeamsConfig). The boards are its setting "leaderboards" (challenge id ->
// [{user_id, nickname, score, ...}], one board a challenge whatever its time frame), ranked by score; the
// user's ranks are the user's rows in them. Winners are the setting "leaderboard_winners" (challenge id ->
// the winners), team configs the setting "team_configs" ({"team_configs": [...]}); none until one is stored.
// The teams a user may join (MyTeamApiService.getIncompleteTeamList, GET team/incomplete/: JoinTeamActivity's list,
// AvailableTeamResponseData) are the stored setting "incomplete_teams"' "team_data"; none while none is stored.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.backend.LocalBackend.Reply;

final class LeaderboardRoutes {

    private LeaderboardRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/team/incomplete/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("incomplete_teams");
            JsonObject o = new JsonObject();
            o.add("team_data", saved.has("team_data") && saved.get("team_data").isJsonArray() ? saved.get("team_data").deepCopy() : new JsonArray());
            return Reply.ok(o);
        }));
        // PointsApiService.getChallengeRanksV2 (ChallengeRanksResponseV2): the user's rank and points per board
        backend.route("GET", "/api/v2/challenge/ranks/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray ranks = new JsonArray();
            for (Map.Entry<String, JsonElement> board : store.setting("leaderboards").entrySet()) {
                List<JsonObject> rows = ranked(board.getValue());
                for (JsonObject row : rows) {
                    if (row.get("user_id").getAsInt() != user.id) continue;
                    JsonObject rank = new JsonObject();
                    rank.addProperty("challenge_id", Long.parseLong(board.getKey()));
                    rank.add("points", row.get("score"));
                    rank.add("rank", row.get("rank"));
                    ranks.add(rank);
                }
            }
            JsonObject o = new JsonObject();
            o.add("ranks", ranks);
            return Reply.ok(o);
        }));
        // LeaderboardApiService.getLeaderboard (LeaderboardData): a page of the challenge's board
        backend.route("GET", "/api/v2/leaderboard/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.path.replaceAll("^/api/v2/leaderboard/(\\d+)/?$", "$1");
            JsonElement board = store.setting("leaderboards").get(id);
            if (board == null) return Reply.error(404, "NotFound", "No such leaderboard.");
            List<JsonObject> rows = ranked(board);
            int size = number(call.query.get("page_size"), 50);
            int from = number(call.query.get("page"), 0);
            if ("1".equals(call.query.get("relative"))) {
                from = 0;
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).get("user_id").getAsInt() == user.id) from = Math.max(0, i - size / 2);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < rows.size() && i < from + size; i++) page.add(rows.get(i));
            JsonObject o = new JsonObject();
            o.add("leaderboard", page);
            return Reply.ok(o);
        }));
        // LeaderboardApiService.getLeaderboardWinners (LeaderboardWinner): the challenge's stored winners
        backend.route("GET", "/api/v1/leaderboard/\\d+/winners/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.path.replaceAll("^/api/v1/leaderboard/(\\d+)/winners/?$", "$1");
            JsonElement winners = store.setting("leaderboard_winners").get(id);
            if (winners == null || !winners.isJsonObject()) return Reply.error(404, "NotFound", "No winners yet.");
            return Reply.ok(winners.deepCopy());
        }));
        // MyTeamApiService.getTeamsConfig (TeamsConfigResponse): the stored team configs
        backend.route("GET", "/api/v2/teams/config/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            JsonElement configs = store.setting("team_configs").get("team_configs");
            o.add("team_configs", configs != null && configs.isJsonArray() ? configs.deepCopy() : new JsonArray());
            return Reply.ok(o);
        }));
    }

    /** The board's rows by score, highest first, each with its rank. */
    private static List<JsonObject> ranked(JsonElement board) {
        List<JsonObject> rows = new ArrayList<>();
        if (board == null || !board.isJsonArray()) return rows;
        for (JsonElement row : board.getAsJsonArray()) {
            if (row.isJsonObject() && row.getAsJsonObject().has("user_id")) rows.add(row.getAsJsonObject().deepCopy());
        }
        rows.sort((a, b) -> Integer.compare(score(b), score(a)));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
        return rows;
    }

    private static int score(JsonObject row) {
        return row.has("score") ? row.get("score").getAsInt() : 0;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
