/*
 * Maps a numeric verification result code to a fixed Chinese message for the user, using one chain
 * of equality checks in a single static method. The chain is tested from top to bottom, and the
 * first matching branch returns its text. Any code not in the chain falls through to one generic
 * retry message, so the method never returns null.
 */
package face.utils;

public class VerifyFailCodeUtils {
    /**
     * SDK错误信息处理
     */
    public static final String getErrorMessage(int resultCode) {
        if (222022 == resultCode) {
            return "证件号输入有误，请修改后重新认证";
        } else if (222023 == resultCode) {
            return "姓名格式有误，请修改后重新认证";
        } else if (222202 == resultCode || 222203 == resultCode) {
            return "未检测到人脸或人像模糊，请重新认证";
        } else if (
                222207 == resultCode
                        || 222213 == resultCode
                        || 222214 == resultCode
                        || 222215 == resultCode
                        || 222309 == resultCode
                        || 223114 == resultCode
                        || 222356 == resultCode
                        || 222211 == resultCode
                        || 222212 == resultCode
        ) {
            // Nine different codes, from both the 2222xx and 2231xx ranges, all produce this same
            // blurred-portrait text.
            return "人像模糊，请重新认证";
        } else if (222210 == resultCode) {
            return "您更换图片的次数超过限制，请联系客服人员";
        } else if (223113 == resultCode || 223116 == resultCode) {
            return "面部有遮挡，请重新认证";
        } else if (223115 == resultCode) {
            return "光线过暗，请移至明亮光源处，重新认证";
        } else if (223119 == resultCode || 223120 == resultCode) {
            return "活体检测失败或人像模糊，请重新认证";
        } else if (223121 == resultCode || 223123 == resultCode) {
            return "左眼有遮挡或人像模糊，请重新认证";
        } else if (223122 == resultCode || 223124 == resultCode) {
            return "右眼有遮挡或人像模糊，请重新认证";
        } else if (223125 == resultCode) {
            return "下巴有遮挡或人像模糊，请重新认证";
        } else if (223126 == resultCode) {
            return "鼻子有遮挡或人像模糊，请重新认证";
        } else if (223127 == resultCode) {
            return "嘴巴有遮挡或人像模糊，请重新认证";
        } else if (222304 == resultCode) {
            return "图片过大，请重新认证";
        } else if (222307 == resultCode || 222308 == resultCode) {
            return "图片可能含有敏感信息，请重新认证";
        } else if (223129 == resultCode) {
            return "人脸未正对镜头或人像模糊，请重新认证";
        } else if (223131 == resultCode) {
            return "人脸图像检测未通过，请重新认证";
        } else if (222350 == resultCode || 222355 == resultCode) {
            // Both 222350 and 222355 send the user to customer service instead of asking for a
            // retry.
            return "公安库未查询到该用户，请联系客服处理";
        } else if (222351 == resultCode) {
            return "姓名与身份证号不匹配，请修改后重新认证";
        } else if (222022 == resultCode || 222354 == resultCode) {
            return "证件号输入有误，请修改后重新认证";
        } else if (222023 == resultCode) {
            return "姓名格式有误，请修改后重新认证";
        } else if (222358 == resultCode) {
            return "认证过于频繁，请稍后重试";
        } else if (222361 == resultCode) {
            return "公安服务连接失败，请重新认证";
        } else if (282105 == resultCode) {
            return "图像解析失败，请重新认证";
        } else if (222036 == resultCode) {
            return "证件类型参数格式错误，请联系客服处理";
        } else {
            // This is the default for every code not matched above, including 0, so any unknown
            // code still shows the user a retry prompt.
            return "网络延迟，请重新认证";
        }
    }
}
