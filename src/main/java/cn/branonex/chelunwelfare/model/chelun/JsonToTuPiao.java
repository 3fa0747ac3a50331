package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * Reply to a vote.
 */
public class JsonToTuPiao extends JsonBaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The vote and its options with the updated counts.
     */
    public static class Data {
        private ForumTopicModel.Vote vote;
        private List<ForumTopicModel.VoteOptions> options;

        public ForumTopicModel.Vote getVote() {
            return vote;
        }

        public List<ForumTopicModel.VoteOptions> getOptions() {
            return options;
        }
    }
}
