package media.codec;

import java.io.IOException;

/**
 * Single method, so a lambda can stand in as the factory.
 */
public interface CodecFactory {

    /**
     * 创建一个 MediaCodecAdapter。
     *
     * @param config 编解码器的配置信息。
     * @return 返回一个 MediaCodecAdapter 实例。
     * @throws IOException 如果创建适配器时发生输入/输出错误。
     */
    MediaCodecAdapter createAdapter(CodecConfig config) throws IOException;
}
