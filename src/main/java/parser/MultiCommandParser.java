/*
 * Converts packets with op codes 225 to 232 into eight command types, among them ANC mode, level
 * and button, TWS button and config, smart AR, AirPlux and wear status. A null packet or any op
 * code outside that range gives null. For a type-1 packet, one switch builds a new command and
 * decodes the payload where the command needs parameters. For any other type, a second switch
 * decodes the payload into the matching response. It then attaches that response, with sequence
 * number and status, to the pending command when the pending command has the same class, or to a
 * freshly built default one.
 */
package parser;

import command.AirPluxCommand;
import command.AncButtonCommand;
import command.AncLevelCommand;
import command.AncModeCommand;
import command.SmartArCommand;
import command.TwsButtonCommand;
import command.TwsConfigCommand;
import command.WearStatusCommand;

import handler.PacketHandler;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;
import protocol.packet.CommonResponse;

import param.AirPluxParam;
import param.AncButtonParam;
import param.SmartArParam;
import param.WearStatusParam;

import response.AirPluxResponse;
import response.AncButtonResponse;
import response.AncLevelResponse;
import response.AncModeResponse;
import response.SmartArResponse;
import response.TwsButtonResponse;
import response.TwsConfigResponse;

import util.ByteUtils;

public class MultiCommandParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        int opCode = basePacket.getOpCode();
        // Only the eight consecutive op codes 225 to 232 pass this check.
        if (opCode != 225 && opCode != 226
                && opCode != 227 && opCode != 228
                && opCode != 229 && opCode != 230
                && opCode != 231 && opCode != 232) {
            return null;
        }

        byte[] payload = basePacket.getParamData();
        CommandBase commandBase = null;
        if (basePacket.getType() == 1) {
            switch (opCode) {
                case 225:
                    // An ANC mode request carries no parameters, so its payload is ignored.
                    commandBase = new AncModeCommand().setOpCodeSn(basePacket.getOpCodeSn());
                    break;

                case 226:
                    // A null or empty payload becomes an empty array, so AncButtonParam is never
                    // given null.
                    if (payload == null || payload.length <= 0) {
                        payload = new byte[0];
                    }

                    AncButtonParam btnParam = new AncButtonParam(payload);
                    AncButtonCommand btnCommand = new AncButtonCommand(btnParam);
                    btnCommand.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = btnCommand;
                    break;

                case 227:
                    // TWS button and TWS config requests carry no parameters.
                    TwsButtonCommand twsBtn = new TwsButtonCommand();
                    twsBtn.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = twsBtn;
                    break;

                case 228:
                    TwsConfigCommand twsConfig = new TwsConfigCommand();
                    twsConfig.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = twsConfig;
                    break;

                case 229:
                    int param = 0;
                    int param2 = 0;
                    // At least 6 bytes are needed: bytes 0 to 3 through bytesToInt and bytes 4 to
                    // 5 through twoBytesToInt. With 5 or fewer bytes both values stay 0, even when
                    // the first 4 bytes are present.
                    if (payload != null && payload.length >= 6) {
                        byte[] paramBytes = new byte[4];
                        System.arraycopy(payload, 0, paramBytes, 0, 4);
                        param = ByteUtils.bytesToInt(paramBytes);
                        param2 = ByteUtils.twoBytesToInt(payload[4], payload[5]);
                    }

                    SmartArCommand smartArCommand = new SmartArCommand(new SmartArParam(param, param2));
                    smartArCommand.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = smartArCommand;
                    break;

                case 230:
                    AncLevelCommand ancLevelCommand = new AncLevelCommand();
                    ancLevelCommand.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = ancLevelCommand;
                    break;

                case 231:
                    // The AirPlux value is payload byte 0, or 0 when the payload is empty.
                    int airPlux = 0;
                    if (payload != null && payload.length > 0) {
                        airPlux = ByteUtils.byteToInt(payload[0]);
                    }
                    AirPluxCommand airPluxCommand = new AirPluxCommand(new AirPluxParam(airPlux));
                    airPluxCommand.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = airPluxCommand;
                    break;

                case 232:
                    // Wear status is two 4-byte ints: left from bytes 0 to 3, which needs 4 bytes,
                    // and right from bytes 4 to 7, which needs 8. One scratch array serves both
                    // reads, which works because left is decoded before the array is overwritten.
                    // For example, a 6-byte payload sets left and keeps right at 0.
                    byte[] wearSn = new byte[4];
                    int left = 0;
                    int right = 0;
                    if (payload != null && payload.length >= 4) {
                        System.arraycopy(payload, 0, wearSn, 0, 4);
                        left = ByteUtils.bytesToInt(wearSn);
                        if (payload.length >= 8) {
                            System.arraycopy(payload, 4, wearSn, 0, 4);
                            right = ByteUtils.bytesToInt(wearSn);
                        }
                    }
                    WearStatusCommand wearStatusCommand = new WearStatusCommand(new WearStatusParam(left).setRight(right));
                    wearStatusCommand.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = wearStatusCommand;
                    break;

                default:
                    break;
            }
        } else {
            // Replies are decoded by op code. Each case reuses the pending command only when it
            // has the same class as the reply.
            switch (opCode) {
                case 225:
                    int mode = 0;
                    int changeTime = 0;
                    // The ANC mode reply uses the same 6-byte layout as the smart AR request: a
                    // 4-byte mode, then a 2-byte change time. Both stay 0 when fewer than 6 bytes
                    // arrive.
                    if (payload != null && payload.length >= 6) {
                        byte[] modeBytes = new byte[4];
                        System.arraycopy(payload, 0, modeBytes, 0, 4);
                        mode = ByteUtils.bytesToInt(modeBytes);
                        changeTime = ByteUtils.twoBytesToInt(payload[4], payload[5]);
                    }
                    AncModeResponse anc = new AncModeResponse();
                    anc.setData(payload);
                    anc.setMode(mode);
                    anc.setChangeTime(changeTime);

                    AncModeCommand lAncResp = null;
                    if (oldCommand instanceof AncModeCommand) {
                        lAncResp = (AncModeCommand) oldCommand;
                    } else {
                        lAncResp = new AncModeCommand();
                    }

                    lAncResp.setOpCodeSn(basePacket.getOpCodeSn());
                    lAncResp.setStatus(basePacket.getStatus());
                    lAncResp.setResponse(anc);
                    commandBase = lAncResp;
                    break;

                case 226:
                    // index is declared here and reassigned in the later cases, because every case
                    // shares the switch's scope. Each case sets it before use. -1 means the
                    // payload had no first byte.
                    int index = -1;
                    if (payload != null && payload.length > 0) {
                        index = ByteUtils.byteToInt(payload[0]);
                    }
                    AncButtonResponse btnResp = new AncButtonResponse(index);
                    btnResp.setData(payload);

                    AncButtonCommand mBtnResp = null;
                    if (oldCommand instanceof AncButtonCommand) {
                        mBtnResp = (AncButtonCommand) oldCommand;
                    } else {
                        // The placeholder button command gets an empty parameter array, matching
                        // the empty-payload rule used for requests.
                        mBtnResp = new AncButtonCommand(new AncButtonParam(new byte[0]));
                    }
                    mBtnResp.setOpCodeSn(basePacket.getOpCodeSn());
                    mBtnResp.setStatus(basePacket.getStatus());
                    mBtnResp.setResponse(btnResp);
                    commandBase = mBtnResp;
                    break;

                case 227:
                    index = -1;
                    if (payload != null && payload.length > 0) {
                        index = ByteUtils.byteToInt(payload[0]);
                    }
                    TwsButtonResponse twsBtnResp = new TwsButtonResponse(index);
                    twsBtnResp.setData(payload);

                    TwsButtonCommand mTwsBtnResp = null;
                    if (oldCommand instanceof TwsButtonCommand) {
                        mTwsBtnResp = (TwsButtonCommand) oldCommand;
                    } else {
                        mTwsBtnResp = new TwsButtonCommand();
                    }
                    mTwsBtnResp.setOpCodeSn(basePacket.getOpCodeSn());
                    mTwsBtnResp.setStatus(basePacket.getStatus());
                    mTwsBtnResp.setResponse(twsBtnResp);
                    commandBase = mTwsBtnResp;
                    break;

                case 228:
                    // Unlike the other single-byte replies, the TWS config reply defaults to 0
                    // rather than -1 when the payload is empty.
                    index = 0;
                    if (payload != null && payload.length > 0) {
                        index = ByteUtils.byteToInt(payload[0]);
                    }
                    TwsConfigResponse twsResp = new TwsConfigResponse(index);
                    twsResp.setData(payload);

                    TwsConfigCommand mTwsResp = null;
                    if (oldCommand instanceof TwsConfigCommand) {
                        mTwsResp = (TwsConfigCommand) oldCommand;
                    } else {
                        mTwsResp = new TwsConfigCommand();
                    }
                    mTwsResp.setOpCodeSn(basePacket.getOpCodeSn());
                    mTwsResp.setStatus(basePacket.getStatus());
                    mTwsResp.setResponse(twsResp);
                    commandBase = mTwsResp;
                    break;

                case 229:
                    // content gets an empty array for a null or empty payload, while data keeps
                    // the payload exactly as received, which may be null.
                    byte[] restPayload = payload;
                    if (payload == null || payload.length <= 0) {
                        restPayload = new byte[0];
                    }

                    SmartArResponse smartArResponse = new SmartArResponse();
                    smartArResponse.setData(payload);
                    smartArResponse.setContent(restPayload);

                    SmartArCommand mSmartArResp = null;
                    if (oldCommand instanceof SmartArCommand) {
                        mSmartArResp = (SmartArCommand) oldCommand;
                    } else {
                        // The placeholder smart AR command uses parameters 0 and 0.
                        mSmartArResp = new SmartArCommand(new SmartArParam(0, 0));
                    }
                    mSmartArResp.setOpCodeSn(basePacket.getOpCodeSn());
                    mSmartArResp.setStatus(basePacket.getStatus());
                    mSmartArResp.setResponse(smartArResponse);
                    commandBase = mSmartArResp;
                    break;

                case 230:
                    // The ANC level reply follows the same byte-0-or-minus-1 rule as the button
                    // replies.
                    index = -1;
                    if (payload != null && payload.length > 0) {
                        index = ByteUtils.byteToInt(payload[0]);
                    }
                    AncLevelResponse levelAdjustResp = new AncLevelResponse(index);
                    levelAdjustResp.setData(payload);

                    AncLevelCommand ancLevelCommand = null;
                    if (oldCommand instanceof AncLevelCommand) {
                        ancLevelCommand = (AncLevelCommand) oldCommand;
                    } else {
                        ancLevelCommand = new AncLevelCommand();
                    }
                    ancLevelCommand.setOpCodeSn(basePacket.getOpCodeSn());
                    ancLevelCommand.setStatus(basePacket.getStatus());
                    ancLevelCommand.setResponse(levelAdjustResp);
                    commandBase = ancLevelCommand;
                    break;

                case 231:
                    // The AirPlux reply index comes from byte 0, or -1 when the payload is empty.
                    index = -1;
                    if (payload != null && payload.length > 0) {
                        index = ByteUtils.byteToInt(payload[0]);
                    }
                    AirPluxResponse airPluxResp = new AirPluxResponse(index);
                    airPluxResp.setData(payload);

                    AirPluxCommand airPluxCommand = null;
                    if (oldCommand instanceof AirPluxCommand) {
                        airPluxCommand = (AirPluxCommand) oldCommand;
                    } else {
                        airPluxCommand = new AirPluxCommand(new AirPluxParam(0));
                    }
                    airPluxCommand.setOpCodeSn(basePacket.getOpCodeSn());
                    airPluxCommand.setStatus(basePacket.getStatus());
                    airPluxCommand.setResponse(airPluxResp);
                    commandBase = airPluxCommand;
                    break;

                case 232:
                    // The wear status reply is not decoded; only the raw payload is kept.
                    CommonResponse wearStatusResp = new CommonResponse();
                    wearStatusResp.setData(payload);

                    WearStatusCommand wearStatusCommand = null;
                    if (oldCommand instanceof WearStatusCommand) {
                        wearStatusCommand = (WearStatusCommand) oldCommand;
                    } else {
                        // The placeholder wear status parameter gets left 0, and right is never
                        // set on it.
                        wearStatusCommand = new WearStatusCommand(new WearStatusParam(0));
                    }
                    wearStatusCommand.setOpCodeSn(basePacket.getOpCodeSn());
                    wearStatusCommand.setStatus(basePacket.getStatus());
                    wearStatusCommand.setResponse(wearStatusResp);
                    commandBase = wearStatusCommand;

                default:
                    break;
            }
        }
        return commandBase;
    }
}
